/*
 * Drives the licence check end to end against a WebAppStub that is started once for the class on a
 * fresh database and stopped after it; the stub answers every licence verification with false. One
 * test stores a licence and launches the program through Autobuyer.main, expecting the
 * expired-licence dialog and the activation panel as the frame's first content component. The
 * other tests build the activation panel directly through showLicenceScreen, fill its fields and
 * press Register, reading back the dialog message that click returns. Autobuyer.screen is static
 * and each start replaces it, so screen() looks at the frame set last.
 */
package com.ar.galromex.autobuyer.security;

import static com.ar.galromex.autobuyer.TestSupport.click;
import static com.ar.galromex.autobuyer.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ar.galromex.autobuyer.Autobuyer;
import com.ar.galromex.autobuyer.TestSupport;
import com.ar.galromex.autobuyer.entity.License;
import com.ar.galromex.autobuyer.processor.DataBaseManager;
import com.ar.galromex.autobuyer.ui.panels.LicenseActivationPanel;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.WebAppStub;

/**
 * The licence check asks the licence server, whose stand-in always refuses: the program stays at
 * the licence screen
 */
public class LicenseKeyCheckerTest {

	/**
	 * Shared by every test: set in startStub and stopped after the last test.
	 */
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
	public void aStoredLicenceIsCheckedAtStartAndRefused() throws Exception {
		License stored = new License();
		stored.setEmail("owner@example.com");
		stored.setKey("STORED-KEY");
		// Saved before main runs, so the start-up check has a stored licence to check.
		DataBaseManager.INSTANCE().saveLicense(stored);
		Autobuyer.main(new String[0]);
		assertEquals("License key expired!", TestSupport.closeDialog());
		assertTrue(screen() instanceof LicenseActivationPanel);
	}

	@Test
	public void registerIsRefusedWithTheServerUpAndDownAndNothingIsStored() throws Exception {
		LicenseActivationPanel panel = showLicenceScreen();
		// Read before the clicks, so the last checks can show that a refused registration leaves
		// the stored key as it was.
		String storedKey = DataBaseManager.INSTANCE().loadLicense().getKey();
		// Both lookups ask for a text field by the empty text; the test relies on the second call
		// reaching the key field once the email has been written.
		find(panel, JTextField.class, "").setText("me@example.com");
		find(panel, JTextField.class, "").setText("ABCD-1234");
		JButton register = find(panel, JButton.class, "Register");
		assertEquals("License not valid or expired!", click(register));
		String server = System.getProperty("autobuyer.keytool");
		// Points the check at port 1 on the loopback address instead of the stub, so this click
		// covers a server that is down; the property is put back just after.
		System.setProperty("autobuyer.keytool", "http://127.0.0.1:1");
		assertEquals("License not valid or expired!", click(register));
		System.setProperty("autobuyer.keytool", server);
		assertEquals(storedKey, DataBaseManager.INSTANCE().loadLicense().getKey());
		assertSame(panel, screen());
	}

	@Test
	public void anEmptyKeyOrAMalformedEmailIsAnInputError() throws Exception {
		LicenseActivationPanel panel = showLicenceScreen();
		JTextField email = find(panel, JTextField.class, "");
		email.setText("me@example.com");
		JButton register = find(panel, JButton.class, "Register");
		// Only the email is filled, so the empty key gives the input error.
		assertEquals("You have error in some input field!", click(register));
		find(panel, JTextField.class, "").setText("ABCD-1234");
		// Now the key is filled and the email has no @, which gives the same error.
		email.setText("me-at-example");
		assertEquals("You have error in some input field!", click(register));
	}

	private static LicenseActivationPanel showLicenceScreen() throws Exception {
		Autobuyer frame = new Autobuyer();
		// Set so that screen() finds this frame through the static field.
		Autobuyer.screen = frame;
		LicenseActivationPanel panel = new LicenseActivationPanel();
		frame.showOnScreen(panel);
		return panel;
	}

	private static Component screen() {
		// The panel on show is read as the first component of the frame's content pane.
		return ((Autobuyer) Autobuyer.screen).getContentPane().getComponent(0);
	}
}
