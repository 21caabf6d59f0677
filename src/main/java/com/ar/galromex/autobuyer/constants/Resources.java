/*
 * Holds the light grey background colour the screens share; the class cannot be instantiated.
 */
package com.ar.galromex.autobuyer.constants;

import java.awt.Color;

/**
 * Looks shared by the screens
 */
public final class Resources {

	public static final Color BACK_GROUND = new Color(238, 238, 238);

	private Resources() {
		throw new UnsupportedOperationException("It is util class");
	}
}
