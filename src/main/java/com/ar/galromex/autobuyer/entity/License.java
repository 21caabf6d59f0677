package com.ar.galromex.autobuyer.entity;

/**
 * A licence: the registered email and its key.
 */
public class License {

	private String email;
	/**
	 * Neither field is checked here; both stay null until set.
	 */
	private String key;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
