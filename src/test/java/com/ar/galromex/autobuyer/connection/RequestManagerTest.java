package com.ar.galromex.autobuyer.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ar.galromex.autobuyer.TestSupport;
import com.ar.galromex.autobuyer.connection.requests.LoginRequest;
import com.ar.galromex.autobuyer.constants.SearchFields;
import com.ar.galromex.autobuyer.entity.AuctionInfo;
import com.ar.galromex.autobuyer.entity.parameters.PlayerSearchItem;

import java.util.Set;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.WebAppStub;

/**
 * The login to the web app and the market search, against the stand-in
 */
public class RequestManagerTest {

	private static final String EMAIL = "player@example.com";

	private static WebAppStub stub;

	@BeforeClass
	public static void startStub() throws Exception {
		TestSupport.freshDatabase();
		stub = TestSupport.startStub("/market.json");
	}

	@AfterClass
	public static void stopStub() {
		stub.stop();
	}

	@Test
	public void loginKeepsTheSessionOfTheAccount() {
		SessionManager.INSTANCE().disconnect();
		assertTrue(RequestManager.INSTANCE().login(EMAIL, "secret", "blue"));
		SessionManager session = SessionManager.INSTANCE();
		assertEquals(System.getProperty("autobuyer.web"), session.getAuthenticationResponse().getFutHostName());
		assertFalse(session.getAuthenticationResponse().getSessionId().isEmpty());
		assertFalse(session.getValidateResponse().getToken().isEmpty());
		assertEquals(EMAIL, session.getSessionEmail());
	}

	@Test
	public void loginWithAnEmptyFieldFailsWithoutARequest() {
		SessionManager.INSTANCE().disconnect();
		// An empty security answer makes the login return false.
		assertFalse(RequestManager.INSTANCE().login(EMAIL, "secret", ""));
	}

	/**
	 * The timeout fails the test if a refused login keeps the call running for more than 20
	 * seconds.
	 */
	@Test(timeout = 20000)
	public void aWrongPasswordOrAnswerEndsTheLoginWithFalse() {
		SessionManager.INSTANCE().disconnect();
		assertFalse(RequestManager.INSTANCE().login(EMAIL, "wrong", "blue"));
		assertFalse(RequestManager.INSTANCE().login(EMAIL, "secret", "red"));
	}

	@Test
	public void aWrongSecurityAnswerIsRefused() throws Exception {
		SessionManager session = SessionManager.INSTANCE();
		session.disconnect();
		// The same steps that login runs, called in order: credentials, account info,
		// authentication with the first persona, then the answer.
		LoginRequest.makeLogin(EMAIL, "secret");
		LoginRequest.downloadAccountInfo();
		LoginRequest.authenticationRequest(session.getLoginResponse(), session.getAccountInfo().getPersonasList().get(0));
		try {
			LoginRequest.validateSecurityAnswer(session.getAuthenticationResponse(), "red");
			fail("a wrong answer gave a token");
		} catch (Exception e) {
			assertEquals("Answer is not correct", e.getMessage());
		}
		// After the refusal no validate response is kept in the session.
		assertNull(session.getValidateResponse());
	}

	@Test
	public void aSearchOfTwoPagesKeepsEachPageOnce() throws Exception {
		SessionManager.INSTANCE().disconnect();
		assertTrue(RequestManager.INSTANCE().login(EMAIL, "secret", "blue"));
		PlayerSearchItem item = new PlayerSearchItem();
		item.setLevel(SearchFields.Level.All.getValue());
		item.setBuyPrice("1000");
		// Pages of up to 12 results, searched over two pages.
		item.setMaxPageResult("12");
		item.setMaxSearchPageCount(2);
		Set<Long> tradeIds = new TreeSet<Long>();
		for (AuctionInfo auction : RequestManager.INSTANCE().search(item, false).getAuctionInfoList()) {
			// Set.add returns false for a trade id that is already present, so any auction that
			// shows up on both pages fails here.
			assertTrue("twice: " + auction.getTradeId(), tradeIds.add(auction.getTradeId()));
		}
		// With this state the two pages hold 15 distinct auctions, and the largest trade id is
		// 1015.
		assertEquals(15, tradeIds.size());
		assertEquals(Long.valueOf(1015), ((TreeSet<Long>) tradeIds).last());
	}
}
