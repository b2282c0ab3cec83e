/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.b.a;

/** Camera: the size of the game's coordinate space. */
public class a_2 {
	public final float width;
	public final float height;

	public a_2(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
