/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.d;

/** Vertex buffer object manager; nothing is drawn, so it holds nothing. */
public class e {
}
