/*
 * Keeps 95% of the sale price and subtracts the buy price; for example, buying at 800 and selling
 * at 1000 gives 150.
 */
package com.ar.galromex.autobuyer.ui.utils;

public final class ProfitCalculator {

	private ProfitCalculator() {
		throw new UnsupportedOperationException("It is util class");
	}

	public static double calculateProfit(double buyPrice, double sellPrice) {
		return ((sellPrice * 0.95) - buyPrice);
	}
}
