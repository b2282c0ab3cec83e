/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.c.d;

/** Plain texture region. */
public class d extends b {
	public d(org.andengine.opengl.c.c texture, float x, float y, float width, float height) {
		super(texture, x, y, width, height);
	}

	public float d() {
		return width;
	}
}
