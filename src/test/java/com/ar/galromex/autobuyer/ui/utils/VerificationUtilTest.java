/*
 * Pins the price step bounds of VerificationUtil and the rounding and field checks built on them,
 * with worked values at each bound.
 */
package com.ar.galromex.autobuyer.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The price steps and rounding that every price of the forms and of the listings goes through
 */
public class VerificationUtilTest {

	@Test
	public void priceStepsChangeAtTheirBounds() {
		assertEquals(50, VerificationUtil.getCorrectionStep(999));
		assertEquals(100, VerificationUtil.getCorrectionStep(1000));
		assertEquals(100, VerificationUtil.getCorrectionStep(9999));
		assertEquals(250, VerificationUtil.getCorrectionStep(10000));
		assertEquals(500, VerificationUtil.getCorrectionStep(50000));
		assertEquals(1000, VerificationUtil.getCorrectionStep(100000));
		// The start bid for 10000 is one step of 250 below it: 9750.
		assertEquals(9750, StartBidGenerator.generateStartBidPrice(10000));
	}

	@Test
	public void pricesRoundUpToTheStepUnlessWithinOneCoin() {
		// 1234 has step 100 and rounds up to 1300; 1201 is one coin over 1200 and stays at 1200.
		assertEquals(1300, VerificationUtil.getCorrectPrice(1234));
		assertEquals(1200, VerificationUtil.getCorrectPrice(1201));
		assertTrue(VerificationUtil.verifyPrices("160", "250"));
		// 140 against 250 fails while 160 passes, and 17 is outside the range 12 to 16.
		assertFalse(VerificationUtil.verifyPrices("140", "250"));
		assertFalse(VerificationUtil.verifyNumberByRange("17", 12, 16));
		assertFalse(VerificationUtil.verifyNumberField("abc"));
	}
}
