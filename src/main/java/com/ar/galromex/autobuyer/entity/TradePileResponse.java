package com.ar.galromex.autobuyer.entity;

import java.util.List;

/**
 * The answer of a move to the trade pile.
 */
public class TradePileResponse {

	/**
	 * Null until set, which is not the same as an empty list.
	 */
	private List<TradePileItemData> itemData;

	public List<TradePileItemData> getItemData() {
		return itemData;
	}

	public void setItemData(List<TradePileItemData> itemData) {
		this.itemData = itemData;
	}
}
