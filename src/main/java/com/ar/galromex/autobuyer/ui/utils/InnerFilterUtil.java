/*
 * Decides whether an item found on the market matches a saved search. Each check returns false at
 * the first criterion that fails and true otherwise. Contract and fitness criteria are matched by
 * comparing the item's discard value with the value that the chosen level and type map to in
 * SearchFields. The manual variants add position and quality checks for players, accept position
 * items outright, and otherwise delegate to the shared checks.
 */
package com.ar.galromex.autobuyer.ui.utils;

import com.ar.galromex.autobuyer.constants.SearchFields;
import com.ar.galromex.autobuyer.entity.ItemData;
import com.ar.galromex.autobuyer.entity.ItemInfo;
import com.ar.galromex.autobuyer.entity.parameters.ContractSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.FitnessSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.PlayerSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.PositionSearchItem;

public final class InnerFilterUtil {

	/**
	 * A null or blank rating skips the rating test; a non-numeric rating makes parseInt throw
	 * NumberFormatException.
	 */
	public static boolean checkPlayerFilter(ItemData id, PlayerSearchItem psi, ItemInfo itemInfo) {
		if (psi.getCardRating() != null && !psi.getCardRating().isEmpty() && (id.getRating() != Integer.parseInt(psi.getCardRating()))) {
			return false;
		}
		// Taken as a whole, the condition needs the search text to contain the item's last name,
		// ignoring case. For example, "lionel messi" passes for the last name "Messi", while
		// "lionel" alone does not.
		if (psi.getName() != null && !psi.getName().isEmpty() &&
				!((psi.getName().toLowerCase().indexOf(itemInfo.getFirstName().toLowerCase()) >= 0
				|| psi.getName().toLowerCase().indexOf(itemInfo.getLastName().toLowerCase()) >= 0)
				&& psi.getName().toLowerCase().indexOf(itemInfo.getLastName().toLowerCase()) >= 0)) {
			return false;
		}
		return true;
	}

	public static boolean checkFitnessFilter(ItemData id, FitnessSearchItem fsi) {
		// If either the level or the card type is All, every item passes. Otherwise the level and
		// type select one expected discard value. A type other than Player or Squad, or a level
		// outside Gold, Silver and Bronze, also lets the item pass.
		if (!(fsi.getLevel().equals(SearchFields.Level.All.getValue()) || fsi.getName().equals(SearchFields.FitnessCardType.All.getValue()))) {
			if (fsi.getLevel().equals(SearchFields.Level.Gold.getValue())) {
				if (fsi.getName().equals(SearchFields.FitnessCardType.Player.getValue())) {
					if (id.getDiscardValue() != SearchFields.FitnessCardDiscardValueForPlayer.Gold.getDiscardValue()) {
						return false;
					}
				} else if (fsi.getName().equals(SearchFields.FitnessCardType.Squad.getValue())) {
					if (id.getDiscardValue() != SearchFields.FitnessCardDiscardValueForSquad.Gold.getDiscardValue()) {
						return false;
					}
				}
			}
			if (fsi.getLevel().equals(SearchFields.Level.Silver.getValue())) {
				if (fsi.getName().equals(SearchFields.FitnessCardType.Player.getValue())) {
					if (id.getDiscardValue() != SearchFields.FitnessCardDiscardValueForPlayer.Silver.getDiscardValue()) {
						return false;
					}
				} else if (fsi.getName().equals(SearchFields.FitnessCardType.Squad.getValue())) {
					if (id.getDiscardValue() != SearchFields.FitnessCardDiscardValueForSquad.Silver.getDiscardValue()) {
						return false;
					}
				}
			}
			if (fsi.getLevel().equals(SearchFields.Level.Bronze.getValue())) {
				if (fsi.getName().equals(SearchFields.FitnessCardType.Player.getValue())) {
					if (id.getDiscardValue() != SearchFields.FitnessCardDiscardValueForPlayer.Bronze.getDiscardValue()) {
						return false;
					}
				} else if (fsi.getName().equals(SearchFields.FitnessCardType.Squad.getValue())) {
					if (id.getDiscardValue() != SearchFields.FitnessCardDiscardValueForSquad.Bronze.getDiscardValue()) {
						return false;
					}
				}
			}
		}
		return true;
	}

	public static boolean checkContractFilter(ItemData id, ContractSearchItem csi) {
		if (csi.getCardRating() != null && !csi.getCardRating().isEmpty() && (id.getRating() != Integer.parseInt(csi.getCardRating()))) {
			return false;
		}
		// Only cards of the Player contract subtype pass, whatever the search asks for.
		if (id.getCardSubTypeId() != SearchFields.ContractCardSubType.Player.getSubTypeId()) {
			return false;
		}
		// For a concrete level, the detail setting decides the match. "all" accepts either that
		// level's low or high discard value, while "low" or "high" accepts only that one value.
		if (!csi.getLevel().equals(SearchFields.Level.All.getValue())) {
			if (csi.getLevel().equals(SearchFields.Level.Gold.getValue())) {
				if ((csi.getCardLevelDetail() == SearchFields.ContractCardLevelTypeGold.all.getValue()) && (id.getDiscardValue() != SearchFields.ContractCardLevelTypeGold.low.getValue()) && (id.getDiscardValue() != SearchFields.ContractCardLevelTypeGold.high.getValue())) {
					return false;
				}
				if ((csi.getCardLevelDetail() == SearchFields.ContractCardLevelTypeGold.low.getValue()) && (id.getDiscardValue() != SearchFields.ContractCardLevelTypeGold.low.getValue())) {
					return false;
				}
				if ((csi.getCardLevelDetail() == SearchFields.ContractCardLevelTypeGold.high.getValue()) && (id.getDiscardValue() != SearchFields.ContractCardLevelTypeGold.high.getValue())) {
					return false;
				}
			} else if (csi.getLevel().equals(SearchFields.Level.Silver.getValue())) {
				if ((csi.getCardLevelDetail() == SearchFields.ContractCardLevelTypeSilver.all.getValue()) && (id.getDiscardValue() != SearchFields.ContractCardLevelTypeSilver.low.getValue()) && (id.getDiscardValue() != SearchFields.ContractCardLevelTypeSilver.high.getValue())) {
					return false;
				}
				if ((csi.getCardLevelDetail() == SearchFields.ContractCardLevelTypeSilver.low.getValue()) && (id.getDiscardValue() != SearchFields.ContractCardLevelTypeSilver.low.getValue())) {
					return false;
				}
				if ((csi.getCardLevelDetail() == SearchFields.ContractCardLevelTypeSilver.high.getValue()) && (id.getDiscardValue() != SearchFields.ContractCardLevelTypeSilver.high.getValue())) {
					return false;
				}
			} else if (csi.getLevel().equals(SearchFields.Level.Bronze.getValue())) {
				if ((csi.getCardLevelDetail() == SearchFields.ContractCardLevelTypeBronze.all.getValue()) && (id.getDiscardValue() != SearchFields.ContractCardLevelTypeBronze.low.getValue()) && (id.getDiscardValue() != SearchFields.ContractCardLevelTypeBronze.high.getValue())) {
					return false;
				}
				if ((csi.getCardLevelDetail() == SearchFields.ContractCardLevelTypeBronze.low.getValue()) && (id.getDiscardValue() != SearchFields.ContractCardLevelTypeBronze.low.getValue())) {
					return false;
				}
				if ((csi.getCardLevelDetail() == SearchFields.ContractCardLevelTypeBronze.high.getValue()) && (id.getDiscardValue() != SearchFields.ContractCardLevelTypeBronze.high.getValue())) {
					return false;
				}
			}
		}
		// Prints the discard value of each accepted contract card to standard output.
		System.out.println("Found contract card: " + id.getDiscardValue());
		return true;
	}

	/**
	 * A blank position, or the All position, skips the position test. Otherwise the item's
	 * preferred position must equal the searched one exactly.
	 */
	public static boolean chackManualPlayerFilter(ItemData item, PlayerSearchItem psi, ItemInfo itemInfo) {
		if (psi.getPosition() != null && !psi.getPosition().isEmpty()) {
			if (!SearchFields.Position.All.getValue().equals(psi.getPosition())) {
				if (!item.getPreferredPosition().equals(psi.getPosition())) {
					return false;
				}
			}
		}
		// The level is compared with the value of the item's card type before the shared rating
		// and name checks run.
		if (psi.getLevel() != null && !psi.getLevel().isEmpty() && !psi.getLevel().equals(SearchFields.Level.All.getValue())) {
			if (!itemInfo.getCardType().getValue().equals(psi.getLevel())) {
				return false;
			}
		}
		return checkPlayerFilter(item, psi, itemInfo);
	}

	public static boolean chackManualFitnessFilter(ItemData item, FitnessSearchItem fsi) {
		return checkFitnessFilter(item, fsi);
	}

	public static boolean chackManualContractFilter(ItemData item, ContractSearchItem csi) {
		return checkContractFilter(item, csi);
	}

	/**
	 * Position items are always accepted; neither argument is read.
	 */
	public static boolean chackManualPositionFilter(ItemData item, PositionSearchItem psi) {
		return true;
	}
}
