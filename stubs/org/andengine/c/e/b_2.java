/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.c.e;

/** Text drawn with a font. */
public class b_2 extends org.andengine.c.a.a {
	public final org.andengine.opengl.a.a_2 font;
	public final String text;

	public b_2(float x, float y, org.andengine.opengl.a.a_2 font, String text, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y);
		this.font = font;
		this.text = text;
	}
}
