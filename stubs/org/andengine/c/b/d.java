/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.c.b;

/** Touch area of a scene. */
public interface d {
	/** Whether the scene point lies in the area. */
	boolean a(float x, float y);

	/** Handles a touch on the area; true when handled. */
	boolean a(org.andengine.input.a.a_2 touchEvent);
}
