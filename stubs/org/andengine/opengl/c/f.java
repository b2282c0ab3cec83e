/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.c;

/** Texture options. */
public class f {
	public static final f b = new f();
}
