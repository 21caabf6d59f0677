package com.ar.galromex.autobuyer.entity;

/**
 * The result of a buy: whether it went through and the credits left.
 */
public class BoughtResult {

	/**
	 * Kept whether or not the buy went through.
	 */
	private int credits;
	private boolean bought;

	public int getCredits() {
		return credits;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public boolean isBought() {
		return bought;
	}

	public void setBought(boolean bought) {
		this.bought = bought;
	}
}
