package com.ar.galromex.autobuyer.constants;

/**
 * The values of the search filters as the game's web app takes them
 */
public final class SearchFields {

	/**
	 * The value of the "any" entry of each filter, left out of the search
	 */
	public static final String ANY = "any";

	private SearchFields() {
		throw new UnsupportedOperationException("It is util class");
	}

	/**
	 * Card levels; the market search takes the value as lev
	 */
	public enum Level {
		/**
		 * All has the same value as ANY.
		 */
		All("any"),
		Bronze("bronze"),
		Silver("silver"),
		Gold("gold");

		private final String value;

		Level(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Some of the teams; the value is the game's team id
	 */
	public enum Team {
		/**
		 * The names are only labels; the number strings are what the search uses.
		 */
		Any("any"),
		Arsenal("1"),
		Chelsea("5"),
		Liverpool("9"),
		ManchesterUnited("11"),
		Bayern("21"),
		Juventus("45"),
		Barcelona("241"),
		RealMadrid("243");

		private final String value;

		Team(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Some of the nations; the value is the game's nation id
	 */
	public enum Country {
		Any("any"),
		England("14"),
		France("18"),
		Germany("21"),
		Italy("27"),
		Spain("45"),
		Argentina("52"),
		Brazil("54");

		private final String value;

		Country(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Some of the leagues; the value is the game's league id
	 */
	public enum League {
		Any("any"),
		PremierLeague("13"),
		Ligue1("16"),
		Bundesliga("19"),
		SerieA("31"),
		LigaBBVA("53");

		private final String value;

		League(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Some of the chemistry styles; the value is the game's play style id
	 */
	public enum ChemistryStyle {
		Any("any"),
		Basic("250"),
		Sniper("251"),
		Engine("260"),
		Anchor("265"),
		Hunter("266"),
		Shadow("268");

		private final String value;

		ChemistryStyle(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Positions by the game's codes, as an item's preferred position gives them
	 */
	public enum Position {
		/**
		 * Apart from All, each value equals its constant's name.
		 */
		All("any"),
		GK("GK"),
		RWB("RWB"),
		RB("RB"),
		CB("CB"),
		LB("LB"),
		LWB("LWB"),
		CDM("CDM"),
		RM("RM"),
		CM("CM"),
		LM("LM"),
		CAM("CAM"),
		RF("RF"),
		CF("CF"),
		LF("LF"),
		RW("RW"),
		ST("ST"),
		LW("LW");

		private final String value;

		Position(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * What the player form offers: All and the common positions
		 */
		public static Position[] getMainElements() {
			// Leaves out RWB, LWB, RF, CF and LF, which values() still lists.
			return new Position[] { All, GK, RB, CB, LB, CDM, CM, CAM, RM, LM, RW, ST, LW };
		}
	}

	/**
	 * Some of the position change cards
	 */
	public enum PositionStyle {
		/**
		 * Each value joins two position codes with a hyphen, e.g. LmLw is "LM-LW".
		 */
		All("any"),
		LwbLb("LWB-LB"),
		RwbRb("RWB-RB"),
		LmLw("LM-LW"),
		RmRw("RM-RW"),
		CmCam("CM-CAM"),
		CfSt("CF-ST");

		private final String value;

		PositionStyle(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Fitness cards for one player or for the squad
	 */
	public enum FitnessCardType {
		All("any"),
		Player("player"),
		Squad("squad");

		private final String value;

		FitnessCardType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Discard values of the player fitness cards by level
	 */
	public enum FitnessCardDiscardValueForPlayer {
		/**
		 * A player card and a squad card of the same level have different values, e.g. gold 150
		 * and 250.
		 */
		Gold(150),
		Silver(75),
		Bronze(30);

		private final int discardValue;

		FitnessCardDiscardValueForPlayer(int discardValue) {
			this.discardValue = discardValue;
		}

		public int getDiscardValue() {
			return discardValue;
		}
	}

	/**
	 * Discard values of the squad fitness cards by level
	 */
	public enum FitnessCardDiscardValueForSquad {
		Gold(250),
		Silver(125),
		Bronze(60);

		private final int discardValue;

		FitnessCardDiscardValueForSquad(int discardValue) {
			this.discardValue = discardValue;
		}

		public int getDiscardValue() {
			return discardValue;
		}
	}

	/**
	 * Contract card sub types
	 */
	public enum ContractCardSubType {
		/**
		 * An id of the same kind as an item's cardSubTypeId.
		 */
		Player(201);

		private final int subTypeId;

		ContractCardSubType(int subTypeId) {
			this.subTypeId = subTypeId;
		}

		public int getSubTypeId() {
			return subTypeId;
		}
	}

	/**
	 * Gold player contracts: all of them, or by their discard value
	 */
	public enum ContractCardLevelTypeGold {
		/**
		 * all carries 0 and names no discard value; low and high each name one. toString gives the
		 * label, e.g. "Gold low" rather than low.
		 */
		all(0, "All gold"),
		low(150, "Gold low"),
		high(200, "Gold high");

		private final int value;
		private final String text;

		ContractCardLevelTypeGold(int value, String text) {
			this.value = value;
			this.text = text;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Silver player contracts: all of them, or by their discard value
	 */
	public enum ContractCardLevelTypeSilver {
		/**
		 * Same layout as the gold contracts, with 75 and 100.
		 */
		all(0, "All silver"),
		low(75, "Silver low"),
		high(100, "Silver high");

		private final int value;
		private final String text;

		ContractCardLevelTypeSilver(int value, String text) {
			this.value = value;
			this.text = text;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Bronze player contracts: all of them, or by their discard value
	 */
	public enum ContractCardLevelTypeBronze {
		/**
		 * Same layout as the gold contracts, with 30 and 50.
		 */
		all(0, "All bronze"),
		low(30, "Bronze low"),
		high(50, "Bronze high");

		private final int value;
		private final String text;

		ContractCardLevelTypeBronze(int value, String text) {
			this.value = value;
			this.text = text;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Rarity of an item as the item-info server gives it
	 */
	public enum RareType {
		/**
		 * The value is the flag as a number: 0 non-rare, 1 rare.
		 */
		NonRare(0),
		Rare(1);

		private final int value;

		RareType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
