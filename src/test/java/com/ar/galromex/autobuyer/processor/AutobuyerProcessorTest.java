package com.ar.galromex.autobuyer.processor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * One run as the work screen starts it: it buys what the search list matches under its price and
 * lists it at the sell price, moves and lists unassigned items, relists unsold ones and clears sold
 * ones. With two buys allowed a minute, the third item is bought once the minute is over.
 */
public class AutobuyerProcessorTest extends AutobuyerRun {

	@Test
	public void aRunBuysListsRelistsAndClears() throws Exception {
		// Two buys a minute means the third waits for the next minute, so the run lasts more than
		// a minute.
		ApplicationParametersManager.INSTANCE().setMaxBoughtCountPerMin(2);
		login();
		AutobuyerProcessor.INSTANCE().startAutobuyer();
		assertAllListed();
		assertEquals(3, bought.get());
		// The stub's threads change its state, so it is read under the same lock.
		synchronized (stub.state) {
			// Starting credits 10000, three buys of 600, 300 and 400, and one sale of 950 leave
			// 9650.
			assertEquals(10000 - 600 - 300 - 400 + 950, stub.state.getJSONObject("account").getInt("credits"));
			assertEquals(0, stub.state.getJSONArray("unassigned").length());
			assertEquals(1, stub.state.getJSONArray("market").length());
		}
	}
}
