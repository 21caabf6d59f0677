/*
 * Builds a LoginResponse from login XML during SAX parsing: start tags note the tag name, text
 * accumulates, and end tags store it by tag name. The two ids reach the result only at
 * endDocument, so getResult is complete only after parsing ends.
 */
package com.ar.galromex.autobuyer.xml.parsers;

import com.ar.galromex.autobuyer.entity.LoginResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LoginParserHandler extends DefaultHandler {

	private LoginResponse result = new LoginResponse();
	private String currentElement = "";
	private StringBuilder text = new StringBuilder();
	
	private long playerID = 0;
	private long personaID = 0;

	public LoginResponse getResult() {
		return result;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		this.currentElement = qName;
		this.text.setLength(0);
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// The parser may hand an element's text over in several pieces, so it is read only here,
		// once whole.
		String value = text.toString();
		if (currentElement.equals("success")) {
			result.setStatus(new Integer(value));
		}

		if (currentElement.equals("id")) {
			// The first id becomes the player ID and any later one the persona ID, e.g. ids 5, 9,
			// 12 give 5 and 12; a first id of 0 leaves the slot open.
			if (this.playerID == 0) {
				this.playerID = new Long(value);
			} else {
				this.personaID = new Long(value);
			}
		}

		if (currentElement.equals("nucleusId")) {
			result.setNucleusId(new Long(value));
		}
		
		if (currentElement.equals("email")) {
			result.setEmail(value);
		}
		
		if (currentElement.equals("gamertag")) {
			result.setPersonaGamertag(value);
		}
		
		if (currentElement.equals("platform")) {
			result.setPersonaPlatform(value);
		}
		// Clearing the name keeps an enclosing element's end tag from storing this text again.
		this.currentElement = "";
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}
	
	@Override
	public void endDocument() {
		result.setId(playerID);
		result.setPersonaId(personaID);
	}
	
}
