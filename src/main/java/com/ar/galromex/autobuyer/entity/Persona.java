/*
 * Holds one persona of the account as a plain bean: its numeric id, its name and its platform,
 * each with a getter and a setter.
 */
package com.ar.galromex.autobuyer.entity;

/**
 * One persona of the account.
 */
public class Persona {

	/**
	 * Primitive, so an unset persona reads as id 0.
	 */
	private long personaId;
	private String personaName;
	private String platform;

	public long getPersonaId() {
		return personaId;
	}

	public void setPersonaId(long personaId) {
		this.personaId = personaId;
	}

	public String getPersonaName() {
		return personaName;
	}

	public void setPersonaName(String personaName) {
		this.personaName = personaName;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
