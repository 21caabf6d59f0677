/*
 * Describes a training card for the market search, filtered and named only by the shared level and
 * buy price.
 */
package com.ar.galromex.autobuyer.entity.parameters;

/**
 * A training card to search for.
 */
public class TrainingSearchItem extends SearchParameters {

	@Override
	public String getURI() {
		return "&type=training&cat=training" + super.getURI();
	}

	@Override
	public String getCardName() {
		return "Training " + getLevel();
	}
}
