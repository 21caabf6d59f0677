/*
 * Validates text typed into form fields and snaps prices onto a grid whose step grows with the
 * price band. verifyPrices and getMinBuyPrice both round through getCorrectPrice, which takes its
 * step from getCorrectionStep.
 */
package com.ar.galromex.autobuyer.ui.utils;

public class VerificationUtil {

	private static final double MIN_BUY_PRICE_COEFICIENT = 0.75;
	
	private VerificationUtil() {
		throw new UnsupportedOperationException();
	}
	
	public static boolean verifyLicenseKey(final String value){
		return !value.isEmpty();
	}

	public static boolean verifyEmail(final String value) {
		// matches needs the whole string to fit, so the text must contain an "@" that is followed
		// somewhere later by a dot.
		return value.matches(".*@.*\\..*");
	}

	public static boolean notNullnotEmpty(final String value) {
		if (value == null || value.isEmpty()) {
			return false;
		}
		return true;
	}

	public static boolean verifyNumberField(final String value) {
		if (value == null || value.isEmpty()) {
			return false;
		}
		try {
			Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	public static boolean verifyNumberByRange(final String value, final int from, final int to) {
		if (value == null || value.isEmpty()) {
			return false;
		}
		try {
			Double d = Double.parseDouble(value);
			// Both bounds are inclusive and fractions are accepted, so "2.5" passes for the range
			// 1 to 3.
			if (d >= from && d <= to) {
				return true;
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return false;
	}

	public static boolean verifyPrices(String buy, String sell) {
		int buyPrice = getCorrectPrice(Integer.parseInt(buy));
		int sellPrice = getCorrectPrice(Integer.parseInt(sell));
		// Both prices must still be at least 200 after rounding to the step grid.
		if (buyPrice >= 200 && sellPrice >= 200) {
			return true;
		}
		return false;
	}

	@Deprecated
	public static String getCorrectPrice(String price) {
		return String.valueOf(getCorrectPrice(Integer.parseInt(price)));
	}

	public static int getCorrectPrice(int price) {
		int result;
		int coinsStep = getCorrectionStep(price);

		// Rounds down to the step, then up unless the difference is at most one coin. With 1230
		// and step 100 this gives 1200, then 1300; 1201 stays at 1200.
		result = (price / coinsStep) * coinsStep;

		// round up to the next step unless the price is within one coin of it
		if ((price - result) > 1) {
			result = result + coinsStep;
		}
		return result;
	}

	/**
	 * Below 1000 the step is 50. It is 100 up to 9999, 250 up to 49999, 500 up to 99999 and 1000
	 * from 100000 on.
	 */
	public static int getCorrectionStep(int price) {
		int coinsStep = 50;
		if (1000 <= price && price < 10000) {
			coinsStep = 100;
		} else if (10000 <= price && price < 50000) {
			coinsStep = 250;
		} else if (50000 <= price && price < 100000) {
			coinsStep = 500;
		} else if (price >= 100000) {
			coinsStep = 1000;
		}
		return coinsStep;
	}

	public static String getMinBuyPrice(String price) {
		// Takes 75% of the price, truncates it, then snaps it to the grid; "1100" gives 825, then
		// 850.
		return getCorrectPrice((int) (Integer.parseInt(price) * MIN_BUY_PRICE_COEFICIENT) + "");
	}
}
