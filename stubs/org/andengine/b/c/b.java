/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.b.c;

/** Engine options: orientation, resolution policy and camera. */
public class b {
	public final e orientation;
	public final org.andengine.b.c.a.a resolutionPolicy;
	public final org.andengine.b.a.a_2 camera;

	public b(e orientation, org.andengine.b.c.a.a resolutionPolicy, org.andengine.b.a.a_2 camera) {
		this.orientation = orientation;
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}
}
