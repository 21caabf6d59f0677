/*
 * Places the start bid one price step below buy-now; for example, 1500 uses step 100 and gives
 * 1400.
 */
package com.ar.galromex.autobuyer.ui.utils;

public final class StartBidGenerator {

	private StartBidGenerator() {
		throw new UnsupportedOperationException();
	}

	public static int generateStartBidPrice(int buyNowPrice) {
		int coinsStep = VerificationUtil.getCorrectionStep(buyNowPrice);
		return buyNowPrice - coinsStep;
	}
}
