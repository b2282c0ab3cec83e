/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.b.c.a;

/** Resolution policy that keeps the given aspect ratio. */
public class d extends a {
	public final float ratio;

	public d(float width, float height) {
		ratio = width / height;
	}
}
