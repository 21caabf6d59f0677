/*
 * Holds the login server's answer as a plain bean; only the status and the nucleus id can be read
 * back, while the id, persona id, email, gamertag and platform have setters alone.
 */
package com.ar.galromex.autobuyer.entity;

/**
 * The login server's answer to the email and password.
 */
public class LoginResponse {

	/**
	 * Boxed, so it stays null until a status is set, unlike the primitive ids, which start at 0.
	 */
	private Integer status;
	private long id;
	private long personaId;
	/**
	 * Boxed as well, so an answer without a nucleus id leaves it null rather than 0.
	 */
	private Long nucleusId;
	private String email;
	private String personaGamertag;
	private String personaPlatform;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPersonaId(long personaId) {
		this.personaId = personaId;
	}

	public Long getNucleusId() {
		return nucleusId;
	}

	public void setNucleusId(Long nucleusId) {
		this.nucleusId = nucleusId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPersonaGamertag(String personaGamertag) {
		this.personaGamertag = personaGamertag;
	}

	public void setPersonaPlatform(String personaPlatform) {
		this.personaPlatform = personaPlatform;
	}
}
