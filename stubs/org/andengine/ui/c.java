/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.ui;

/** Called with the game's scene once it is created. */
public interface c {
	void a(org.andengine.c.b.e scene);
}
