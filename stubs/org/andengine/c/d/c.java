/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.c.d;

/** State of a button sprite. */
public enum c {
	NORMAL, PRESSED, DISABLED
}
