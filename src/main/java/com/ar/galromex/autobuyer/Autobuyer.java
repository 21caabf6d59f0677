/*
 * Starts the Swing app: main builds the one window on the event thread, checks the stored licence
 * and puts the work panel or the licence panel into it before showing it. showOnScreen swaps the
 * window's single panel and showScreen sizes, centres and shows the window.
 */
package com.ar.galromex.autobuyer;

import com.ar.galromex.autobuyer.security.LicenseKeyChecker;
import com.ar.galromex.autobuyer.ui.IFrame;
import com.ar.galromex.autobuyer.ui.panels.GeneralWorkPanel;
import com.ar.galromex.autobuyer.ui.panels.LicenseActivationPanel;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The main window. At start it shows the work screen when the stored licence passes, else the
 * licence screen.
 */
public class Autobuyer extends JFrame implements IFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Public and static so the window can be reached without passing a reference; it is set in
	 * main before the first panel goes in.
	 */
	public static IFrame screen;

	public Autobuyer() {
		super("Autobuyer");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				screen = new Autobuyer();
				if (LicenseKeyChecker.checkLicenseKeyFile()) {
					screen.showOnScreen(new GeneralWorkPanel());
				} else {
					screen.showOnScreen(new LicenseActivationPanel());
				}
				// Called after the panel is added, so pack sizes the window to that panel.
				screen.showScreen();
			}
		});
	}

	@Override
	public void showScreen() {
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	@Override
	public void showOnScreen(Component comp) {
		// Clearing first keeps one panel at a time; revalidate and repaint make the swap show on a
		// window that is already visible.
		getContentPane().removeAll();
		getContentPane().add(comp);
		revalidate();
		repaint();
	}
}
