/*
 * Lets a window show itself or display a given component.
 */
package com.ar.galromex.autobuyer.ui;

import java.awt.Component;

public interface IFrame {

	public void showScreen();

	public void showOnScreen(Component comp);
}
