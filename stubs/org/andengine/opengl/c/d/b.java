/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.c.d;

/** Texture region: a rectangle of a texture. */
public class b {
	private final org.andengine.opengl.c.c texture;
	public final float x;
	public final float y;
	public float width;
	public float height;

	public b(org.andengine.opengl.c.c texture, float x, float y, float width, float height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public org.andengine.opengl.c.c c() {
		return texture;
	}

	/** Sets the width. */
	public void a(float width) {
		this.width = width;
	}
}
