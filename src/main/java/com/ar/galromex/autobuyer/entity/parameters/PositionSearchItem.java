/*
 * Describes a position change card for the market search, its position style sent as the "pos"
 * filter ahead of the shared level and price filters.
 */
package com.ar.galromex.autobuyer.entity.parameters;

/**
 * A position change card to search for.
 */
public class PositionSearchItem extends SearchParameters {

	private String positionStyle;

	public String getPositionStyle() {
		return positionStyle;
	}

	public void setPositionStyle(String positionStyle) {
		this.positionStyle = positionStyle;
	}

	@Override
	public String getURI() {
		// With style "CB" and nothing else set this gives "&type=training&cat=position&pos=CB".
		return "&type=training&cat=position" + filter("pos", positionStyle) + super.getURI();
	}

	@Override
	public String getCardName() {
		return "Position " + positionStyle;
	}
}
