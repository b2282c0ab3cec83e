/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.c;

import java.util.ArrayList;

/** Texture manager: keeps the textures that were loaded. */
public class e {
	private final ArrayList<c> textures = new ArrayList<c>();

	public void load(c texture) {
		if (!textures.contains(texture)) {
			textures.add(texture);
		}
		texture.setLoaded();
	}
}
