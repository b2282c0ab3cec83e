/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.opengl.c.a.a;

import android.content.Context;
import android.graphics.BitmapFactory;

/** Makes atlas regions from drawables. */
public class b {
	/** A region of the drawable's size, placed after the atlas's other regions. */
	public static org.andengine.opengl.c.d.d a(c atlas, Context context, int drawableId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), drawableId, options);
		float x = 0;
		for (org.andengine.opengl.c.d.d region : atlas.regions) {
			x += region.width;
		}
		org.andengine.opengl.c.d.d region = new org.andengine.opengl.c.d.d(atlas, x, 0, options.outWidth, options.outHeight);
		atlas.regions.add(region);
		return region;
	}
}
