/*
 * Plain data holder for an item of the club, the market or a pile, with a getter and setter for
 * each scalar field; the three Attribute lists have setters only, so they cannot be read back
 * through this class. The int fields default to 0 and the String and list fields to null until
 * set.
 */
package com.ar.galromex.autobuyer.entity;

import java.util.List;

/**
 * An item of the club, the market or a pile.
 */
public class ItemData {

	/**
	 * The id of this item, a long, separate from resourceId below.
	 */
	private long id;
	/**
	 * Kept as the text it was given; nothing here parses it.
	 */
	private String timestamp;
	private String itemType;
	private int rating;
	private String formation;
	private int teamId;
	private int injuryGames;
	private long resourceId;
	private int owners;
	private int lastSalePrice;
	private int morale;
	/**
	 * Held as a position code, the form SearchFields.Position values take, e.g. ST or CDM.
	 */
	private String preferredPosition;
	private String itemState;
	private int training;
	private String injuryType;
	private int suspension;
	private int fitness;
	/**
	 * Same kind of id as SearchFields.ContractCardSubType, where 201 marks player contracts.
	 */
	private int cardSubTypeId;
	/**
	 * Same unit as the discard values in SearchFields, e.g. 150 is the value of a gold player
	 * fitness card and of a gold low contract.
	 */
	private int discardValue;
	private int contract;
	/**
	 * An int rather than SearchFields.RareType; that enum gives 0 for NonRare and 1 for Rare.
	 */
	private int rareFlag;
	/**
	 * Stats, attributes and lifetime stats are each a list of Attribute entries, each with its
	 * value and index.
	 */
	private List<Attribute> statsList;
	private List<Attribute> attributeList;
	private List<Attribute> lifeTimeStats;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getFormation() {
		return formation;
	}

	public void setFormation(String formation) {
		this.formation = formation;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public int getInjuryGames() {
		return injuryGames;
	}

	public void setInjuryGames(int injuryGames) {
		this.injuryGames = injuryGames;
	}

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	public int getOwners() {
		return owners;
	}

	public void setOwners(int owners) {
		this.owners = owners;
	}

	public int getLastSalePrice() {
		return lastSalePrice;
	}

	public void setLastSalePrice(int lastSalePrice) {
		this.lastSalePrice = lastSalePrice;
	}

	public int getMorale() {
		return morale;
	}

	public void setMorale(int morale) {
		this.morale = morale;
	}

	public String getPreferredPosition() {
		return preferredPosition;
	}

	public void setPreferredPosition(String preferredPosition) {
		this.preferredPosition = preferredPosition;
	}

	public String getItemState() {
		return itemState;
	}

	public void setItemState(String itemState) {
		this.itemState = itemState;
	}

	public int getTraining() {
		return training;
	}

	public void setTraining(int training) {
		this.training = training;
	}

	public String getInjuryType() {
		return injuryType;
	}

	public void setInjuryType(String injuryType) {
		this.injuryType = injuryType;
	}

	public int getSuspension() {
		return suspension;
	}

	public void setSuspension(int suspension) {
		this.suspension = suspension;
	}

	public int getFitness() {
		return fitness;
	}

	public void setFitness(int fitness) {
		this.fitness = fitness;
	}

	public int getCardSubTypeId() {
		return cardSubTypeId;
	}

	public void setCardSubTypeId(int cardSubTypeId) {
		this.cardSubTypeId = cardSubTypeId;
	}

	public int getDiscardValue() {
		return discardValue;
	}

	public void setDiscardValue(int discardValue) {
		this.discardValue = discardValue;
	}

	public int getContract() {
		return contract;
	}

	public void setContract(int contract) {
		this.contract = contract;
	}

	public int getRareFlag() {
		return rareFlag;
	}

	public void setRareFlag(int rareFlag) {
		this.rareFlag = rareFlag;
	}

	public void setStatsList(List<Attribute> statsList) {
		this.statsList = statsList;
	}

	public void setAttributeList(List<Attribute> attributeList) {
		this.attributeList = attributeList;
	}

	public void setLifeTimeStats(List<Attribute> lifeTimeStats) {
		this.lifeTimeStats = lifeTimeStats;
	}
}
