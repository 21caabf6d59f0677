package com.ar.galromex.autobuyer.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ar.galromex.autobuyer.TestSupport;
import com.ar.galromex.autobuyer.connection.RequestManager;
import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.constants.SearchFields;
import com.ar.galromex.autobuyer.entity.ItemData;
import com.ar.galromex.autobuyer.entity.parameters.ContractSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.FitnessSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.PlayerSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.SearchParameters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import stub.WebAppStub;

/**
 * A run of the autobuyer against the stand-in (state autobuyer-run.json) with a search list of a
 * player, a contract and a fitness card, heard by a listener as the work screen hears it
 */
public abstract class AutobuyerRun {

	protected WebAppStub stub;

	/**
	 * Counts the itemBought calls received by the listener.
	 */
	protected final AtomicInteger bought = new AtomicInteger();

	/**
	 * Set once the processor reports a reconnect.
	 */
	protected final AtomicBoolean reconnected = new AtomicBoolean();

	@Before
	public void prepare() throws Exception {
		TestSupport.freshDatabase();
		TestSupport.restart(ApplicationParametersManager.class);
		stub = TestSupport.startStub("/autobuyer-run.json");
		// Player: bought at up to 1000 and listed at 1500.
		PlayerSearchItem player = search(new PlayerSearchItem(), "1000", "1500");
		player.setName("Messi");
		SessionManager.INSTANCE().addToSearchParameterList(player);
		// Contract: bought at up to 500 and listed at 700; fitness: bought at up to 500 and listed
		// at 650.
		SessionManager.INSTANCE().addToSearchParameterList(search(new ContractSearchItem(), "500", "700"));
		FitnessSearchItem fitness = search(new FitnessSearchItem(), "500", "650");
		fitness.setName(SearchFields.FitnessCardType.Player.getValue());
		SessionManager.INSTANCE().addToSearchParameterList(fitness);
		// Three hours, one of the values offered in the work screen's duration box.
		ApplicationParametersManager.INSTANCE().setAuctionDuration(3);
		// The processor is a singleton, so a new listener is added to it for each test.
		AutobuyerProcessor.INSTANCE().addListener(new IAutobuyerProcessorListener() {

			@Override
			public void itemBought(ItemData item) {
				bought.incrementAndGet();
			}

			@Override
			public void currentOperation(Operation operation) {
				// The constant is named reconected; it stands as written.
				if (operation == Operation.reconected) {
					reconnected.set(true);
				}
			}

			@Override
			public void itemSold(ItemData item) {
			}

			@Override
			public void updateBalance(double balance) {
			}

			@Override
			public void addLogMessage(String logMsg) {
			}

			@Override
			public void autobuyerStopped() {
			}

			@Override
			public void autobuyerStopComplete() {
			}

			@Override
			public void refreshAuctionCount(int size) {
			}
		});
	}

	@After
	public void stop() {
		AutobuyerProcessor.INSTANCE().stopAutobuyer();
		stub.stop();
	}

	/**
	 * Logs in as the work screen does
	 */
	protected void login() {
		// The same credentials and answer that the state accepts, followed by the connected flag
		// that the work screen sets after a login.
		assertTrue(RequestManager.INSTANCE().login("player@example.com", "secret", "blue"));
		SessionManager.INSTANCE().setConnected(true);
	}

	/**
	 * Waits until the stand-in's trade pile holds the bought, the unassigned and the unsold items,
	 * each in an auction at the sell price of its search item
	 */
	protected void assertAllListed() throws InterruptedException {
		// item id: the buy-now price it is listed at
		Map<Long, Integer> expected = new HashMap<Long, Integer>();
		// The three bought items, 2101 to 2103, each at the sell price of its search item; 2004 at
		// the player's 1500 and 2002 at the contract's 700.
		expected.put(2101L, 1500);
		expected.put(2102L, 700);
		expected.put(2103L, 650);
		expected.put(2004L, 1500);
		expected.put(2002L, 700);
		// Five minutes, which leaves room for the third buy that has to wait out the minute when
		// only two buys are allowed per minute.
		long deadline = System.currentTimeMillis() + 300000;
		Map<Long, Integer> prices = new HashMap<Long, Integer>();
		// Polls once a second and compares the whole map, so an entry that is missing, extra or at
		// another price keeps the loop waiting.
		while (!prices.equals(expected) && System.currentTimeMillis() < deadline) {
			Thread.sleep(1000);
			prices.clear();
			synchronized (stub.state) {
				JSONArray pile = stub.state.getJSONArray("tradePile");
				for (int i = 0; i < pile.length(); i++) {
					JSONObject entry = pile.getJSONObject(i);
					// Only entries with a trade id and no bid are counted; optLong and optInt give
					// 0 when the key is absent.
					if (entry.optLong("tradeId") != 0 && entry.optInt("currentBid") == 0) {
						prices.put(entry.getJSONObject("item").getLong("id"), entry.getInt("buyNowPrice"));
					}
				}
			}
		}
		// On timeout the failure message shows the expected map beside what was actually listed.
		assertEquals(expected, prices);
	}

	/**
	 * Sets level gold, the two prices and 16 results per page, then returns the same item so that
	 * type-specific fields can be set on it.
	 */
	private static <T extends SearchParameters> T search(T item, String buyPrice, String sellPrice) {
		item.setLevel(SearchFields.Level.Gold.getValue());
		item.setBuyPrice(buyPrice);
		item.setSellPrice(sellPrice);
		item.setMaxPageResult("16");
		return item;
	}
}
