package com.ar.galromex.autobuyer.entity;

/**
 * The bid tokens of the account, as a search answer gives them.
 */
public class BidTokens {

	private int count;
	/**
	 * A long, unlike the int count.
	 */
	private long updateTime;

	public void setCount(int count) {
		this.count = count;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
