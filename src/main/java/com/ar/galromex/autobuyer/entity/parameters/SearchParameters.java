package com.ar.galromex.autobuyer.entity.parameters;

import com.ar.galromex.autobuyer.constants.SearchFields;

/**
 * What one entry of the search list has in common: the level, the prices and the pages to search.
 */
public abstract class SearchParameters {

	/**
	 * Kept as the strings the forms hold, and parsed only where a caller needs a number.
	 */
	private String level;
	private String buyPrice;
	private String sellPrice;
	private String cardRating;
	private String maxPageResult;
	/**
	 * One page is searched unless set otherwise.
	 */
	private int maxSearchPageCount = 1;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public String getCardRating() {
		return cardRating;
	}

	public void setCardRating(String cardRating) {
		this.cardRating = cardRating;
	}

	public String getMaxPageResult() {
		return maxPageResult;
	}

	public void setMaxPageResult(String maxPageResult) {
		this.maxPageResult = maxPageResult;
	}

	public int getMaxSearchPageCount() {
		return maxSearchPageCount;
	}

	public void setMaxSearchPageCount(int maxSearchPageCount) {
		this.maxSearchPageCount = maxSearchPageCount;
	}

	public int getIntMaxPageResult() {
		// Throws NumberFormatException when maxPageResult is null or not a whole number.
		return Integer.parseInt(maxPageResult);
	}

	/**
	 * The filters of the market search, each left out while it holds the "any" entry
	 */
	public String getURI() {
		// Sell price, rating and page size never enter the query.
		return filter("lev", level) + filter("maxb", buyPrice);
	}

	/**
	 * The name of the entry that the log shows
	 */
	public abstract String getCardName();

	protected static String filter(String name, String value) {
		// Null, empty and the "any" entry all drop the filter: filter("maxb", "1000") gives
		// "&maxb=1000", filter("maxb", "") gives "".
		if (value == null || value.isEmpty() || value.equals(SearchFields.ANY)) {
			return "";
		}
		// The value is appended as given, without URL encoding.
		return "&" + name + "=" + value;
	}
}
