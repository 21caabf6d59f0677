package com.ar.galromex.autobuyer.xml.parsers;

import static org.junit.Assert.assertEquals;

import com.ar.galromex.autobuyer.entity.LoginResponse;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The login server's answer read as LoginRequest reads it
 */
public class LoginParserHandlerTest {

	@Test
	public void aValueHandedOverInPiecesIsReadWhole() throws Exception {
		// the parser hands the text on each side of a character reference over on its own
		LoginParserHandler handler = new LoginParserHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(
				"<login><success>1</success><user><id>5001</id><nucleusId>90&#48;1</nucleusId></user></login>")), handler);
		// &#48; is the digit 0, so the pieces 90, 0 and 1 must join to 9001; keeping only the last
		// piece would give 1.
		LoginResponse response = handler.getResult();
		assertEquals(Integer.valueOf(1), response.getStatus());
		assertEquals(Long.valueOf(9001), response.getNucleusId());
	}
}
