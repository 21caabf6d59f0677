package com.ar.galromex.autobuyer.entity;

import java.util.List;

/**
 * The account info: the personas of the account.
 */
public class AccountInfo {

	/**
	 * Filled by downloadAccountInfo, one entry per persona, in the server's order.
	 */
	private List<Persona> personasList;

	public List<Persona> getPersonasList() {
		return personasList;
	}

	public void setPersonasList(List<Persona> personasList) {
		this.personasList = personasList;
	}
}
