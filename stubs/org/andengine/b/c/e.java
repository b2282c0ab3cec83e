/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.b.c;

/** Screen orientation of the engine options. */
public enum e {
	/**
	 * Only two orientations here; AndEngine also has sensor-driven ones.
	 */
	LANDSCAPE_FIXED, PORTRAIT_FIXED
}
