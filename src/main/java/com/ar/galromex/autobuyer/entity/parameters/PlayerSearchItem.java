/*
 * Describes a player for the market search: the shared level and buy price filters, followed by
 * team, nation, league, position and play style filters, each dropped when null, empty or the
 * "any" entry.
 */
package com.ar.galromex.autobuyer.entity.parameters;

/**
 * A player to search for.
 */
public class PlayerSearchItem extends SearchParameters {

	private String name;
	/**
	 * Sent as the "team" filter.
	 */
	private String command;
	private String country;
	private String position;
	private String league;
	private String chemistryStyle;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getLeague() {
		return league;
	}

	public void setLeague(String league) {
		this.league = league;
	}

	public String getChemistryStyle() {
		return chemistryStyle;
	}

	public void setChemistryStyle(String chemistryStyle) {
		this.chemistryStyle = chemistryStyle;
	}

	@Override
	public String getURI() {
		// Level and price come right after the type, and the other filters follow in a fixed
		// order; with only position "ST" set beyond level gold and price 1000 this gives
		// "&type=player&lev=gold&maxb=1000&pos=ST".
		return "&type=player" + super.getURI() + filter("team", command) + filter("nat", country) + filter("leag", league)
				+ filter("pos", position) + filter("playStyle", chemistryStyle);
	}

	@Override
	public String getCardName() {
		// The name only labels the entry in the list and the log; it is never sent in the query.
		return "Player " + name;
	}
}
