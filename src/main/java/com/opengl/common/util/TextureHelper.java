/*
 * Creates a GL texture name, decodes the drawable at its own pixel size, sets linear filtering and
 * repeat wrapping, uploads it as mip level 0 and returns the name. It needs a current GL context.
 */
package com.opengl.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/** Loads a drawable into a GL texture. */
public final class TextureHelper {
	public static int loadTexture(Context context, int resourceId) {
		int[] handle = new int[1];
		GLES20.glGenTextures(1, handle, 0);
		// A 0 name means the context could not create a texture.
		if (handle[0] == 0) {
			throw new RuntimeException("Error generating texture.");
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Without this, the bitmap would be scaled to the screen density and the texture would not
		// have the file's pixel size.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
		// The parameters and the upload below apply to the bound texture, so binding must come
		// first.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		// With REPEAT, texture coordinates outside 0..1 tile the image.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// GL keeps its own copy after texImage2D, so the bitmap's memory can be freed right away.
		bitmap.recycle();
		return handle[0];
	}
}
