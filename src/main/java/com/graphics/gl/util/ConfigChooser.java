/*
 * Picks the EGL config for a GLSurfaceView. It first asks for 8-bit RGB, then for 5-6-5. Both
 * requests need a depth buffer of at least 16 bits and ES 2.0 rendering. If neither request
 * matches, no surface can be made and an exception is thrown.
 */
package com.graphics.gl.util;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an OpenGL ES 2.0 config with a depth buffer: RGB 888 when the display has one, else RGB
 * 565.
 */
public final class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
	/**
	 * The EGL_OPENGL_ES2_BIT value, which EGL10 does not define.
	 */
	private static final int EGL_OPENGL_ES2_BIT = 4;

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		// The deeper colour format is tried first. The 565 request runs only when no 888 config
		// exists.
		EGLConfig config = choose(egl, display, 8, 8, 8);
		if (config == null) {
			config = choose(egl, display, 5, 6, 5);
		}
		if (config == null) {
			throw new IllegalArgumentException("No OpenGL ES 2.0 config found");
		}
		return config;
	}

	private static EGLConfig choose(EGL10 egl, EGLDisplay display, int red, int green, int blue) {
		// The sizes are minimums, and EGL_NONE ends the attribute list.
		int[] attributes = { EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE, blue,
				EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		// Only one config is requested. A false return and a zero count both mean no match, and
		// both give null so the caller can try the next format.
		if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
			return null;
		}
		return configs[0];
	}
}
