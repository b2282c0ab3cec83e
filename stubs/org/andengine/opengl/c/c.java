/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.c;

/** Texture of a given size. */
public class c {
	public int width;
	public int height;
	private boolean loaded;

	public c(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public boolean isLoaded() {
		return loaded;
	}

	void setLoaded() {
		loaded = true;
	}
}
