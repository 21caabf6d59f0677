/*
 * Data holder for the item-info server's data of an item, nearly all kept as strings; only the
 * first and last name can be read back, and getCardType turns the rating string into a card level.
 */
package com.ar.galromex.autobuyer.entity;

import com.ar.galromex.autobuyer.constants.SearchFields;

/**
 * The item-info server's data of an item.
 */
public class ItemInfo {

	private String attribute1;
	private String attribute2;
	private String attribute3;
	private String attribute4;
	private String attribute5;
	private String attribute6;
	/**
	 * Kept as the enum rather than the raw 0 or 1 that RareType maps.
	 */
	private SearchFields.RareType rare;
	private String clubId;
	private String height;
	private String lastName;
	private String nationId;
	private String itemType;
	/**
	 * Stored as text; getCardType parses it, so it must hold an integer before that call.
	 */
	private String rating;
	private String firstName;
	private String preferredFoot;
	private String dateOfBirth;

	public void setAttribute1(String attribute1) {
		this.attribute1 = attribute1;
	}

	public void setAttribute2(String attribute2) {
		this.attribute2 = attribute2;
	}

	public void setAttribute3(String attribute3) {
		this.attribute3 = attribute3;
	}

	public void setAttribute4(String attribute4) {
		this.attribute4 = attribute4;
	}

	public void setAttribute5(String attribute5) {
		this.attribute5 = attribute5;
	}

	public void setAttribute6(String attribute6) {
		this.attribute6 = attribute6;
	}

	public void setRare(SearchFields.RareType rare) {
		this.rare = rare;
	}

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setNationId(String nationId) {
		this.nationId = nationId;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setPreferredFoot(String preferredFoot) {
		this.preferredFoot = preferredFoot;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	/**
	 * The level of the card by its rating: bronze under 65, silver from 65 to 74, gold from 75.
	 */
	public SearchFields.Level getCardType() {
		// A null or non-numeric rating makes parseInt throw NumberFormatException.
		int r = Integer.parseInt(rating);
		if (r < 65) {
			return SearchFields.Level.Bronze;
		}
		// For example 64 gives Bronze, 65 and 74 give Silver and 75 gives Gold; Level.All is never
		// returned.
		return r < 75 ? SearchFields.Level.Silver : SearchFields.Level.Gold;
	}
}
