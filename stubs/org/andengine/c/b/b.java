/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.c.b;

/** Scene-wide listener for touches on its areas. */
public interface b {
	boolean a(org.andengine.input.a.a_2 touchEvent, d touchArea);
}
