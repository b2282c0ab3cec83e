/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.a;

/** Font measures. */
public class d {
	/** Width of the text in the font. */
	public static float a(a_2 font, String text) {
		return font.paint.measureText(text);
	}
}
