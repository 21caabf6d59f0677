/*
 * Shows modal error, warning and information dialogs through JOptionPane, each with a fixed title;
 * this static helper class cannot be instantiated.
 */
package com.ar.galromex.autobuyer.ui.utils;

import javax.swing.JOptionPane;

public final class DialogMessageUtil {

	/**
	 * Throws even when called through reflection, so no instance can ever exist.
	 */
	private DialogMessageUtil() {
		throw new UnsupportedOperationException("It is util class");
	}

	public static void showErrorMessage(String message) {
		// The null parent makes JOptionPane use its default frame, and the call returns only after
		// the user closes the dialog.
		JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public static void showWarningMessage(String message) {
		JOptionPane.showMessageDialog(null, message, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	public static void showInformationMessage(String message) {
		JOptionPane.showMessageDialog(null, message, "Information", JOptionPane.INFORMATION_MESSAGE);
	}
}
