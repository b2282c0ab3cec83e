package com.math.geometry.core;

import android.opengl.Matrix;

/** Column-major 4x4 float matrix, starting as the identity. */
public final class Matrix4 {
	/**
	 * Callers write into this array in place, while the reference itself never changes.
	 */
	public final float[] values = new float[16];

	public Matrix4() {
		Matrix.setIdentityM(values, 0);
	}
}
