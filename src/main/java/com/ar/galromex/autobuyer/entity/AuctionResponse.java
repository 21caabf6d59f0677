/*
 * Data holder for one search or trade pile answer: the account's credits and currencies, its bid
 * tokens and the auctions found. Only credits and the auction list have getters.
 */
package com.ar.galromex.autobuyer.entity;

import java.util.List;

/**
 * The answer of a search or of the trade pile.
 */
public class AuctionResponse {

	private List<Currency> currencies;
	private BidTokens bidTokens;
	private int credits;
	/**
	 * Null until set; the setter keeps the list it is given.
	 */
	private List<AuctionInfo> auctionInfoList;

	public void setCurrencies(List<Currency> currencies) {
		this.currencies = currencies;
	}

	public void setBidTokens(BidTokens bidTokens) {
		this.bidTokens = bidTokens;
	}

	public int getCredits() {
		return credits;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public List<AuctionInfo> getAuctionInfoList() {
		return auctionInfoList;
	}

	public void setAuctionInfoList(List<AuctionInfo> auctionInfoList) {
		this.auctionInfoList = auctionInfoList;
	}
}
