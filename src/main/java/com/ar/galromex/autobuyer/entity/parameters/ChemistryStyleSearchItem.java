/*
 * Describes a chemistry style card for the market search, adding its type, category and style
 * filter in front of the shared level and price filters.
 */
package com.ar.galromex.autobuyer.entity.parameters;

/**
 * A chemistry style card to search for.
 */
public class ChemistryStyleSearchItem extends SearchParameters {

	private String chemistryStyle;

	public String getChemistryStyle() {
		return chemistryStyle;
	}

	public void setChemistryStyle(String chemistryStyle) {
		this.chemistryStyle = chemistryStyle;
	}

	@Override
	public String getURI() {
		// The style filter comes before the shared ones, so style 5 with level gold and buy price
		// 1000 gives "&type=training&cat=playStyle&playStyle=5&lev=gold&maxb=1000".
		return "&type=training&cat=playStyle" + filter("playStyle", chemistryStyle) + super.getURI();
	}

	@Override
	public String getCardName() {
		return "Chemistry style " + chemistryStyle;
	}
}
