/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.c.b.a;

/** Background showing a sprite. */
public class d extends a {
	public final org.andengine.c.d.d sprite;

	public d(org.andengine.c.d.d sprite) {
		this.sprite = sprite;
	}
}
