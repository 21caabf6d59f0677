package com.ar.galromex.autobuyer.entity;

/**
 * One currency of the account, as a search answer gives it.
 */
public class Currency {

	private int finalFounds;
	private int founds;
	/**
	 * Tells which currency the two amounts belong to.
	 */
	private String name;

	public void setFinalFounds(int finalFounds) {
		this.finalFounds = finalFounds;
	}

	public void setFounds(int founds) {
		this.founds = founds;
	}

	public void setName(String name) {
		this.name = name;
	}
}
