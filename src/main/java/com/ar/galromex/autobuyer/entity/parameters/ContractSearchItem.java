/*
 * Describes a contract card for the market search, filtered only by the shared level and buy
 * price.
 */
package com.ar.galromex.autobuyer.entity.parameters;

/**
 * A contract card to search for.
 */
public class ContractSearchItem extends SearchParameters {

	/**
	 * Neither the query nor the card name reads this value.
	 */
	private int cardLevelDetail;

	public int getCardLevelDetail() {
		return cardLevelDetail;
	}

	public void setCardLevelDetail(int cardLevelDetail) {
		this.cardLevelDetail = cardLevelDetail;
	}

	@Override
	public String getURI() {
		return "&type=development&cat=contract" + super.getURI();
	}

	@Override
	public String getCardName() {
		// With level gold the log shows "Contract gold".
		return "Contract " + getLevel();
	}
}
