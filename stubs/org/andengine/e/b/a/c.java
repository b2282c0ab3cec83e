/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.e.b.a;

/** Shape tests. */
public class c {
	/** Whether the scene point lies inside the sprite. */
	public static boolean a(org.andengine.c.d.d sprite, float x, float y) {
		// Ignores rotation and scale, unlike AndEngine, which tests the transformed shape.
		float left = sprite.getSceneX();
		float top = sprite.getSceneY();
		return x >= left && x <= left + sprite.getWidth() && y >= top && y <= top + sprite.getHeight();
	}
}
