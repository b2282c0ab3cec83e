/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.a;

import java.util.ArrayList;

/** Font manager: keeps the fonts that were loaded. */
public class b {
	private final ArrayList<a_2> fonts = new ArrayList<a_2>();

	public void load(a_2 font) {
		if (!fonts.contains(font)) {
			fonts.add(font);
		}
	}
}
