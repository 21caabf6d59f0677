package com.ar.galromex.autobuyer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.json.JSONObject;

import stub.WebAppStub;

/**
 * What the tests share: a fresh database, the stand-in on a free port, a restart of a singleton,
 * and clicks whose dialogs are read and closed.
 */
public final class TestSupport {

	private TestSupport() {
		throw new UnsupportedOperationException("It is util class");
	}

	/**
	 * Drops the database that an earlier test class left in the working directory
	 */
	public static void freshDatabase() {
		// The path is relative, so the working directory decides which file goes. The result is
		// ignored, so a missing file is no error.
		new File("autobuyer.db").delete();
	}

	/**
	 * Starts the stand-in with the state of the named test resource and points the program at it
	 */
	public static WebAppStub startStub(String stateResource) throws Exception {
		// If the resource is not on the class path, getResource returns null and this call throws.
		String state = new String(Files.readAllBytes(Paths.get(TestSupport.class.getResource(stateResource).toURI())),
				StandardCharsets.UTF_8);
		WebAppStub stub = new WebAppStub(new JSONObject(state));
		// Port 0 lets the stub pick a free port, and the three addresses all point at this one
		// stub.
		String address = "http://127.0.0.1:" + stub.start(0);
		System.setProperty("autobuyer.web", address);
		System.setProperty("autobuyer.cdn", address);
		System.setProperty("autobuyer.keytool", address);
		return stub;
	}

	/**
	 * Forgets a singleton, so that the next INSTANCE() reads the database again as at a restart
	 */
	public static void restart(Class<?> singleton) throws Exception {
		// Needs a static field named exactly "instance"; otherwise this throws
		// NoSuchFieldException.
		Field instance = singleton.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Clicks the button on the event thread and returns the message of the dialog it opened, or
	 * null when it opened none
	 */
	public static String click(final AbstractButton button) throws Exception {
		// invokeLater, not invokeAndWait: a modal dialog opened by the click would hold
		// invokeAndWait until it closes, and only this thread closes it.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				button.doClick();
			}
		});
		return closeDialog();
	}

	/**
	 * Waits for the event thread (a modal dialog runs its own loop), closes the dialog that shows
	 * and waits for what the event thread does after it; returns the dialog's message, or null
	 */
	public static String closeDialog() throws Exception {
		String message = null;
		idle();
		for (Window window : Window.getWindows()) {
			// Component 0 of the content pane is cast to JOptionPane, so only option-pane dialogs
			// are expected. With several dialogs showing, the last one's message is returned.
			if (window instanceof JDialog && window.isShowing()) {
				final JDialog dialog = (JDialog) window;
				message = String.valueOf(((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
				// The dialog is disposed on the event thread, then idle waits for whatever the
				// closed dialog let run.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						dialog.dispose();
					}
				});
				idle();
			}
		}
		return message;
	}

	private static void idle() throws Exception {
		// An empty task: once it has run, every event queued before it has been handled.
		SwingUtilities.invokeAndWait(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	/**
	 * The first component of the type inside the container whose text, where it has one, is
	 * the given text (null: any)
	 */
	public static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component c : container.getComponents()) {
			// Depth first: a match inside an earlier container wins over a later sibling.
			// Components that are neither buttons nor text components count as text "", so text ""
			// matches them too.
			if (type.isInstance(c) && (text == null || text(c).equals(text))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String text(Component c) {
		if (c instanceof AbstractButton) {
			return ((AbstractButton) c).getText();
		}
		return c instanceof javax.swing.text.JTextComponent ? ((javax.swing.text.JTextComponent) c).getText() : "";
	}
}
