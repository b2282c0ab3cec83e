/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.ui;

/** Called once the scene is populated. */
public interface d {
	void a();
}
