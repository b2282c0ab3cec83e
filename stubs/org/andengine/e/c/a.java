/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.e.c;

/** Receives the result of a task run behind a progress dialog. */
public interface a {
	void a(Object result);
}
