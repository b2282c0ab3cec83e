/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.d.a.a.a.a.a;

import android.util.SparseArray;

/** The regions of a texture pack by id. */
public class i {
	final SparseArray<org.andengine.opengl.c.d.d> regions = new SparseArray<org.andengine.opengl.c.d.d>();

	/** The region with the id, or null. */
	public org.andengine.opengl.c.d.d a(int id) {
		return regions.get(id);
	}
}
