/*
 * Compiles GLSL sources and links programs with GLES20; it must run on a thread with a current GL
 * context. On a failure it logs the GL info log, deletes the object and throws a RuntimeException,
 * so callers never get a 0 handle.
 */
package com.opengl.common.util;

import android.opengl.GLES20;
import android.util.Log;

/** Compiles shaders and links them into programs; a failure is thrown. */
public final class ShaderHelper {
	private static final String TAG = "ShaderHelper";

	public static int compileShader(int shaderType, String source) {
		int shader = GLES20.glCreateShader(shaderType);
		// glCreateShader returns 0 on failure. That skips compilation and reaches the throw below.
		if (shader != 0) {
			GLES20.glShaderSource(shader, source);
			GLES20.glCompileShader(shader);
			int[] status = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
			// A status of 0 means compilation failed. The log is read before the delete, because
			// it belongs to the shader. Setting 0 routes the failure to the single throw.
			if (status[0] == 0) {
				Log.e(TAG, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
				GLES20.glDeleteShader(shader);
				shader = 0;
			}
		}
		if (shader == 0) {
			throw new RuntimeException("Error creating shader.");
		}
		return shader;
	}

	/** Attributes are bound to their index in the array before linking. */
	public static int createAndLinkProgram(int vertexShader, int fragmentShader, String[] attributes) {
		int program = GLES20.glCreateProgram();
		if (program != 0) {
			GLES20.glAttachShader(program, vertexShader);
			GLES20.glAttachShader(program, fragmentShader);
			// A null array binds nothing and leaves locations to the linker. Bindings must be set
			// before glLinkProgram, since they take effect at link. With {"a_Position",
			// "a_Normal"}, a_Position gets 0 and a_Normal gets 1.
			for (int i = 0; attributes != null && i < attributes.length; i++) {
				GLES20.glBindAttribLocation(program, i, attributes[i]);
			}
			GLES20.glLinkProgram(program);
			int[] status = new int[1];
			GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
			// A failed link deletes the program and falls through to the throw. The shaders that
			// were passed in are not deleted here.
			if (status[0] == 0) {
				Log.e(TAG, "Error linking program: " + GLES20.glGetProgramInfoLog(program));
				GLES20.glDeleteProgram(program);
				program = 0;
			}
		}
		if (program == 0) {
			throw new RuntimeException("Error creating program.");
		}
		return program;
	}
}
