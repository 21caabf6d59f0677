package com.ar.galromex.autobuyer.processor;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ar.galromex.autobuyer.connection.SessionManager;

import org.junit.Test;

/**
 * A session that expires before the run: the autobuyer logs in again and the work goes on
 */
public class AutobuyerReconnectTest extends AutobuyerRun {

	@Test
	public void anExpiredSessionIsOpenedAgainAndTheWorkGoesOn() throws Exception {
		// The session opened by login gets a lifetime of 1, and the 1500 ms wait lets it expire
		// before the run.
		stub.state.put("sessionLifetime", 1);
		login();
		String expired = SessionManager.INSTANCE().getAuthenticationResponse().getSessionId();
		Thread.sleep(1500);
		synchronized (stub.state) {
			// Set under the stub's lock, because its threads read the state.
			stub.state.put("sessionLifetime", 0);
		}
		AutobuyerProcessor.INSTANCE().startAutobuyer();
		assertAllListed();
		assertTrue(reconnected.get());
		// The run must have replaced the expired session id.
		assertNotEquals(expired, SessionManager.INSTANCE().getAuthenticationResponse().getSessionId());
	}
}
