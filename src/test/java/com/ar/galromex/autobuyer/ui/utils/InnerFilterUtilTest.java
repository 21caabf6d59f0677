/*
 * Checks the static filters of InnerFilterUtil on hand-built items, with no database or screen.
 * Each item comes from item(), which sets only the card sub type and the discard value, the two
 * fields these tests vary for contracts and fitness; the player test adds rating and position.
 * Contract and fitness checks run one helper per level with the values from the SearchFields
 * enums, so a new level needs a call in each test. Player matching is checked step by step on one
 * search item whose fields change between assertions.
 */
package com.ar.galromex.autobuyer.ui.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ar.galromex.autobuyer.constants.SearchFields;
import com.ar.galromex.autobuyer.constants.SearchFields.ContractCardLevelTypeBronze;
import com.ar.galromex.autobuyer.constants.SearchFields.ContractCardLevelTypeGold;
import com.ar.galromex.autobuyer.constants.SearchFields.ContractCardLevelTypeSilver;
import com.ar.galromex.autobuyer.constants.SearchFields.FitnessCardDiscardValueForPlayer;
import com.ar.galromex.autobuyer.constants.SearchFields.FitnessCardDiscardValueForSquad;
import com.ar.galromex.autobuyer.constants.SearchFields.FitnessCardType;
import com.ar.galromex.autobuyer.constants.SearchFields.Level;
import com.ar.galromex.autobuyer.entity.ItemData;
import com.ar.galromex.autobuyer.entity.ItemInfo;
import com.ar.galromex.autobuyer.entity.parameters.ContractSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.FitnessSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.PlayerSearchItem;

import org.junit.Test;

/**
 * The rules by which bought and piled items are matched with the search list
 */
public class InnerFilterUtilTest {

	/**
	 * Player contracts are marked by this sub type; the id one above it serves as a sub type the
	 * contract filter refuses.
	 */
	private static final int PLAYER_CONTRACT = SearchFields.ContractCardSubType.Player.getSubTypeId();

	@Test
	public void contractDetailsOfEachLevelTakeTheirOwnDiscardValues() {
		checkContractLevel(Level.Gold, ContractCardLevelTypeGold.all.getValue(), ContractCardLevelTypeGold.low.getValue(),
				ContractCardLevelTypeGold.high.getValue());
		checkContractLevel(Level.Silver, ContractCardLevelTypeSilver.all.getValue(),
				ContractCardLevelTypeSilver.low.getValue(), ContractCardLevelTypeSilver.high.getValue());
		checkContractLevel(Level.Bronze, ContractCardLevelTypeBronze.all.getValue(),
				ContractCardLevelTypeBronze.low.getValue(), ContractCardLevelTypeBronze.high.getValue());
	}

	/**
	 * Worked for each level: with detail all, the low and high discard values pass and high plus
	 * one fails; detail low passes only low, detail high only high. The item's discard value is
	 * what each detail is compared with.
	 */
	private static void checkContractLevel(Level level, int all, int low, int high) {
		ContractSearchItem csi = new ContractSearchItem();
		csi.setLevel(level.getValue());
		csi.setCardLevelDetail(all);
		assertTrue(InnerFilterUtil.checkContractFilter(item(PLAYER_CONTRACT, low), csi));
		assertTrue(InnerFilterUtil.checkContractFilter(item(PLAYER_CONTRACT, high), csi));
		assertFalse(InnerFilterUtil.checkContractFilter(item(PLAYER_CONTRACT, high + 1), csi));
		csi.setCardLevelDetail(low);
		assertTrue(InnerFilterUtil.checkContractFilter(item(PLAYER_CONTRACT, low), csi));
		assertFalse(InnerFilterUtil.checkContractFilter(item(PLAYER_CONTRACT, high), csi));
		csi.setCardLevelDetail(high);
		assertTrue(InnerFilterUtil.checkContractFilter(item(PLAYER_CONTRACT, high), csi));
		assertFalse(InnerFilterUtil.checkContractFilter(item(PLAYER_CONTRACT, low), csi));
	}

	@Test
	public void onlyPlayerContractsPassEvenForAnyLevel() {
		ContractSearchItem csi = new ContractSearchItem();
		// Level All still needs the player sub type: discard value 1 passes with it and fails with
		// the next sub type.
		csi.setLevel(Level.All.getValue());
		assertTrue(InnerFilterUtil.checkContractFilter(item(PLAYER_CONTRACT, 1), csi));
		assertFalse(InnerFilterUtil.checkContractFilter(item(PLAYER_CONTRACT + 1, 1), csi));
	}

	@Test
	public void fitnessCardsPassByTheDiscardValueOfTheirLevelAndType() {
		checkFitness(Level.Gold, FitnessCardDiscardValueForPlayer.Gold.getDiscardValue(),
				FitnessCardDiscardValueForSquad.Gold.getDiscardValue());
		checkFitness(Level.Silver, FitnessCardDiscardValueForPlayer.Silver.getDiscardValue(),
				FitnessCardDiscardValueForSquad.Silver.getDiscardValue());
		checkFitness(Level.Bronze, FitnessCardDiscardValueForPlayer.Bronze.getDiscardValue(),
				FitnessCardDiscardValueForSquad.Bronze.getDiscardValue());
		// With type All, an item carrying only discard value 1 still passes a gold search.
		FitnessSearchItem any = fitness(Level.Gold, FitnessCardType.All);
		assertTrue(InnerFilterUtil.checkFitnessFilter(item(0, 1), any));
	}

	/**
	 * The player and squad values of one level are crossed: each passes only with its own fitness
	 * type.
	 */
	private static void checkFitness(Level level, int player, int squad) {
		assertTrue(InnerFilterUtil.checkFitnessFilter(item(0, player), fitness(level, FitnessCardType.Player)));
		assertFalse(InnerFilterUtil.checkFitnessFilter(item(0, squad), fitness(level, FitnessCardType.Player)));
		assertTrue(InnerFilterUtil.checkFitnessFilter(item(0, squad), fitness(level, FitnessCardType.Squad)));
		assertFalse(InnerFilterUtil.checkFitnessFilter(item(0, player), fitness(level, FitnessCardType.Squad)));
	}

	@Test
	public void playersPassByLastNamePositionLevelAndRating() {
		ItemInfo messi = new ItemInfo();
		messi.setFirstName("Lionel");
		messi.setLastName("Messi");
		messi.setRating("93");
		ItemData card = item(0, 0);
		card.setRating(93);
		card.setPreferredPosition("RW");
		PlayerSearchItem psi = new PlayerSearchItem();
		psi.setLevel(Level.Gold.getValue());
		psi.setPosition(SearchFields.Position.RW.getValue());
		// The full name passes, the first name alone fails, and the lowercase last name passes
		// below once the card rating matches.
		psi.setName("Lionel Messi");
		assertTrue(InnerFilterUtil.chackManualPlayerFilter(card, psi, messi));
		psi.setName("Lionel");
		assertFalse(InnerFilterUtil.chackManualPlayerFilter(card, psi, messi));
		psi.setName("messi");
		// Card rating 92 against the card's 93 fails even though the name matches.
		psi.setCardRating("92");
		assertFalse(InnerFilterUtil.chackManualPlayerFilter(card, psi, messi));
		psi.setCardRating("93");
		assertTrue(InnerFilterUtil.chackManualPlayerFilter(card, psi, messi));
		// ST against the card's RW fails; All accepts the card.
		psi.setPosition(SearchFields.Position.ST.getValue());
		assertFalse(InnerFilterUtil.chackManualPlayerFilter(card, psi, messi));
		psi.setPosition(SearchFields.Position.All.getValue());
		// Only the ItemInfo rating changes from here while the card keeps 93, so the level is
		// judged by it: 74 fails gold and passes silver, and 64 fails silver.
		messi.setRating("74");
		assertFalse(InnerFilterUtil.chackManualPlayerFilter(card, psi, messi));
		psi.setLevel(Level.Silver.getValue());
		assertTrue(InnerFilterUtil.chackManualPlayerFilter(card, psi, messi));
		messi.setRating("64");
		assertFalse(InnerFilterUtil.chackManualPlayerFilter(card, psi, messi));
	}

	/**
	 * Builds an item with only the sub type and discard value set; other fields keep ItemData's
	 * defaults.
	 */
	private static ItemData item(int subType, int discardValue) {
		ItemData item = new ItemData();
		item.setCardSubTypeId(subType);
		item.setDiscardValue(discardValue);
		return item;
	}

	/**
	 * The fitness type goes into the search item's name field as its value string.
	 */
	private static FitnessSearchItem fitness(Level level, FitnessCardType type) {
		FitnessSearchItem fsi = new FitnessSearchItem();
		fsi.setLevel(level.getValue());
		fsi.setName(type.getValue());
		return fsi;
	}
}
