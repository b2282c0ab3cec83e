/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.c.a.a;

/** Texture that a font is drawn into. */
public class a_2 extends org.andengine.opengl.c.c {
	public final org.andengine.opengl.c.e textureManager;

	public a_2(org.andengine.opengl.c.e textureManager, org.andengine.opengl.c.f options) {
		super(256, 256);
		this.textureManager = textureManager;
	}
}
