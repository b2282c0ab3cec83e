/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.c.b.a;

/** Plain colour background. */
public class a {
	public a() {
	}

	public a(byte grey) {
	}
}
