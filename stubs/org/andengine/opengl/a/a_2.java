/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.a;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Font: a typeface at the engine's text size. */
public class a_2 {
	private static final float TEXT_SIZE = 32;

	private final b fontManager;
	private final org.andengine.opengl.c.a.a.a_2 texture;
	final Paint paint = new Paint();

	/**
	 * The colour is ignored here; AndEngine draws the text in it.
	 */
	public a_2(b fontManager, org.andengine.opengl.c.a.a.a_2 texture, Typeface typeface, org.andengine.e.d.a color) {
		this.fontManager = fontManager;
		this.texture = texture;
		paint.setTypeface(typeface);
		paint.setTextSize(TEXT_SIZE);
	}

	/** Loads the font and its texture. */
	public void b() {
		texture.textureManager.load(texture);
		fontManager.load(this);
	}
}
