package com.math.geometry.core;

/**
 * Three-component float vector; the operations that return a vector give a new one and leave this one
 * as it is, the others change this one.
 */
public final class Vector3 {
	public float x, y, z;

	/**
	 * Starts at (0, 0, 0).
	 */
	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	/**
	 * Copies the components, so later changes to v do not show here.
	 */
	public Vector3(Vector3 v) {
		copyFrom(v);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void copyFrom(Vector3 v) {
		set(v.x, v.y, v.z);
	}

	/** Scales to unit length; a zero vector stays zero. */
	public void normalize() {
		// The sum is taken in float, so very small components can give length 0, and the vector is
		// then left as it is.
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		if (length > 0) {
			scale(1 / length);
		}
	}

	public void scale(float factor) {
		set(x * factor, y * factor, z * factor);
	}

	public float dot(Vector3 v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/**
	 * Right-handed: (1, 0, 0) cross (0, 1, 0) is (0, 0, 1).
	 */
	public Vector3 cross(Vector3 v) {
		return new Vector3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	/** This vector turned about the y axis, counter-clockwise seen from +y. */
	public Vector3 rotated(double degrees) {
		double r = Math.toRadians(degrees);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		// Example: (1, 0, 0) turned 90 degrees gives (0, 0, -1), and (0, 0, 1) gives (1, 0, 0).
		return new Vector3(x * cos + z * sin, y, z * cos - x * sin);
	}

	/** This vector turned about a unit axis (Rodrigues' formula), counter-clockwise seen from its tip. */
	public Vector3 rotatedAround(float degrees, Vector3 axis) {
		double r = Math.toRadians(degrees);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		// axis must be unit length, or the result is scaled as well as turned.
		Vector3 c = axis.cross(this);
		// Example: this (1, 0, 0) about axis (0, 0, 1) by 90 degrees gives (0, 1, 0).
		float k = axis.dot(this) * (1 - cos);
		return new Vector3(x * cos + c.x * sin + axis.x * k, y * cos + c.y * sin + axis.y * k,
				z * cos + c.z * sin + axis.z * k);
	}
}
