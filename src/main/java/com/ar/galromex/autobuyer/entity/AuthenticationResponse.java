package com.ar.galromex.autobuyer.entity;

/**
 * The session id and the game host that every game call goes to.
 */
public class AuthenticationResponse {

	private String sessionId;
	private String futHostName;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getFutHostName() {
		return futHostName;
	}

	public void setFutHostName(String futHostName) {
		this.futHostName = futHostName;
	}
}
