/*
 * Stores copies of three vertices and records, per axis, whether all three share that coordinate
 * within 0.0001, meaning the triangle lies in a plane perpendicular to that axis.
 */
package com.cyrorio.studio.shapes;

public final class Triangle {
	private Vertex[] vertices;
	boolean alignedX, alignedY, alignedZ;

	public Vertex getVertex(int i) {
		return vertices[i];
	}

	public Triangle(Vertex a, Vertex b, Vertex c) {
		super();
		vertices = new Vertex[3];
		alignedX = false;
		alignedY = false;
		alignedZ = false;
		// Copies are stored so that later changes to the caller's vertices leave this triangle
		// unchanged.
		vertices[0] = new Vertex(a);
		vertices[1] = new Vertex(b);
		vertices[2] = new Vertex(c);
		alignedY = ((Math.abs(a.y - b.y) < 0.0001)
				&& (Math.abs(a.y - c.y) < 0.0001) && (Math.abs(c.y - b.y) < 0.0001));
		alignedX = ((Math.abs(a.x - b.x) < 0.0001)
				&& (Math.abs(a.x - c.x) < 0.0001) && (Math.abs(c.x - b.x) < 0.0001));
		alignedZ = ((Math.abs(a.z - b.z) < 0.0001)
				&& (Math.abs(a.z - c.z) < 0.0001) && (Math.abs(c.z - b.z) < 0.0001));
	}

	/**
	 * Every vertex sits at the origin here, yet all three aligned flags stay false.
	 */
	public Triangle() {
		super();
		vertices = new Vertex[3];
		alignedX = false;
		alignedY = false;
		alignedZ = false;
		vertices[0] = new Vertex(0, 0, 0);
		vertices[1] = new Vertex(0, 0, 0);
		vertices[2] = new Vertex(0, 0, 0);
	}
};
