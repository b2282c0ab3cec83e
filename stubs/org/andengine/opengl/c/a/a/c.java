/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.c.a.a;

import java.util.ArrayList;

/** Buildable atlas: regions are placed side by side when it is built. */
public class c extends org.andengine.opengl.c.c {
	private final org.andengine.opengl.c.e textureManager;
	final ArrayList<org.andengine.opengl.c.d.d> regions = new ArrayList<org.andengine.opengl.c.d.d>();

	public c(org.andengine.opengl.c.e textureManager, org.andengine.opengl.c.f options) {
		super(0, 0);
		this.textureManager = textureManager;
	}

	/** Builds: the atlas takes the size of its regions in a row. */
	public void a(org.andengine.opengl.c.a.b.a.a builder) {
		width = 0;
		height = 0;
		for (org.andengine.opengl.c.d.d region : regions) {
			width += (int) region.width;
			height = Math.max(height, (int) region.height);
		}
	}

	/** Loads. */
	public void g() {
		textureManager.load(this);
	}
}
