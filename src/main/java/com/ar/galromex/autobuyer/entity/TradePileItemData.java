package com.ar.galromex.autobuyer.entity;

/**
 * The result of moving one item to a pile.
 */
public class TradePileItemData {

	private long id;
	private String pile;
	/**
	 * When never set, success reads false, so a missing flag counts as a failure.
	 */
	private boolean success;

	public void setId(long id) {
		this.id = id;
	}

	public void setPile(String pile) {
		this.pile = pile;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
