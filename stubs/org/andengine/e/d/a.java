/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.e.d;

/** Colour, white unless given. */
public class a {
	public final float red;
	public final float green;
	public final float blue;

	public a() {
		this(1, 1, 1);
	}

	public a(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
