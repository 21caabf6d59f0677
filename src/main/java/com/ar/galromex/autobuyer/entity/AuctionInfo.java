/*
 * Plain data holder for one auction, filled field by field through its setters; only the trade id,
 * buy-now price, trade state, current price, expiry and item data can be read back through
 * getters.
 */
package com.ar.galromex.autobuyer.entity;

/**
 * One auction of the market or the trade pile.
 */
public class AuctionInfo {

	/**
	 * A long, so trade ids beyond the int range fit.
	 */
	private long tradeId;
	private int offers;
	private int buyNowPrice;
	private String tradeState;
	private int startingBid;
	private String bidState;
	private int currentPrice;
	/**
	 * A plain int as given in the answer; no unit or conversion is applied here.
	 */
	private int expires;
	private String sellerName;
	private String sellerEstablished;
	private int sellerId;
	/**
	 * The item on sale; null until set, and kept as the same object that was passed in.
	 */
	private ItemData itemData;

	public long getTradeId() {
		return tradeId;
	}

	public void setTradeId(long tradeId) {
		this.tradeId = tradeId;
	}

	public void setOffers(int offers) {
		this.offers = offers;
	}

	public int getBuyNowPrice() {
		return buyNowPrice;
	}

	public void setBuyNowPrice(int buyNowPrice) {
		this.buyNowPrice = buyNowPrice;
	}

	public String getTradeState() {
		return tradeState;
	}

	public void setTradeState(String tradeState) {
		this.tradeState = tradeState;
	}

	public void setStartingBid(int startingBid) {
		this.startingBid = startingBid;
	}

	public void setBidState(String bidState) {
		this.bidState = bidState;
	}

	public int getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(int currentPrice) {
		this.currentPrice = currentPrice;
	}

	public int getExpires() {
		return expires;
	}

	public void setExpires(int expires) {
		this.expires = expires;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public void setSellerEstablished(String sellerEstablished) {
		this.sellerEstablished = sellerEstablished;
	}

	public void setSellerId(int sellerId) {
		this.sellerId = sellerId;
	}

	public ItemData getItemData() {
		return itemData;
	}

	public void setItemData(ItemData itemData) {
		this.itemData = itemData;
	}
}
