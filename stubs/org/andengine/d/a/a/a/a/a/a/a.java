/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.d.a.a.a.a.a.a;

/** A texture pack could not be read. */
public class a extends Exception {
	public a(String message, Throwable cause) {
		super(message, cause);
	}
}
