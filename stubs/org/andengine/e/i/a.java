/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.e.i;

/** Receives a task's progress, 0 to 100. */
public interface a {
	void a(int progress);
}
