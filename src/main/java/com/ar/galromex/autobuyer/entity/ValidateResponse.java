package com.ar.galromex.autobuyer.entity;

/**
 * The token given for the right security answer.
 */
public class ValidateResponse {

	/**
	 * Null until setToken is called.
	 */
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
