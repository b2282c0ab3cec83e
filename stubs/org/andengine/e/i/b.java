/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.e.i;

/** A task that reports its progress. */
public interface b {
	Object a(a progress);
}
