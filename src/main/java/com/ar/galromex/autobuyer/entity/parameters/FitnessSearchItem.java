/*
 * Describes a fitness card for the market search; its name labels the log entry but is not sent in
 * the query.
 */
package com.ar.galromex.autobuyer.entity.parameters;

/**
 * A fitness card to search for.
 */
public class FitnessSearchItem extends SearchParameters {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getURI() {
		// The name is left out here, so the query does not differ between fitness cards of the
		// same level and price.
		return "&type=development&cat=fitness" + super.getURI();
	}

	@Override
	public String getCardName() {
		return "Fitness " + name + " " + getLevel();
	}
}
