/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.input.sensor.a;

/** Receives accelerometer readings. */
public interface h {
	void a(a accelerationData);
}
