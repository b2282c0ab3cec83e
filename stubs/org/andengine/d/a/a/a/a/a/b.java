/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.d.a.a.a.a.a;

/** A texture pack: its texture and regions. */
public class b {
	private final org.andengine.opengl.c.e textureManager;
	private final org.andengine.opengl.c.c texture;
	private final i library;

	b(org.andengine.opengl.c.e textureManager, org.andengine.opengl.c.c texture, i library) {
		this.textureManager = textureManager;
		this.texture = texture;
		this.library = library;
	}

	/** Loads the texture. */
	public void b() {
		textureManager.load(texture);
	}

	public i a() {
		return library;
	}
}
