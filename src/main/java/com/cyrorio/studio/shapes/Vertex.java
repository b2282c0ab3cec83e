/*
 * Mutable 3D point with public float coordinates.
 */
package com.cyrorio.studio.shapes;

public final class Vertex {
	public float x, y, z;

	public void set(float kx, float ky, float kz) {
		x = kx;
		y = ky;
		z = kz;
	}
	public Vertex(float kx, float ky, float kz) {
		set(kx, ky, kz);
	}

	/**
	 * Example: (1,2,3) with scale 2 stores (2,4,6).
	 */
	public Vertex(float kx, float ky, float kz,float scale) {
		set(kx*scale, ky*scale, kz*scale);
	}
	
	public Vertex(Vertex v) // copy constructor
	{
		x = v.x;
		y = v.y;
		z = v.z;
	}
};
