/*
 * Collects triangles built from pairs of opposite quad corners, splitting each quad into two
 * triangles that share corners a and b; the origin's y, fixed at construction, picks how z spreads
 * over the quad.
 */
package com.cyrorio.studio.shapes;

import java.util.ArrayList;

//--------------------------------
//
// DESCRIPTION: 由两个对角顶点生成四边形（两个三角形）
//
//--------------------------------

public final class StripBuilder {

	public ArrayList getTriangles() {
		return triangles;
	}

	public void addQuad(Vertex a, Vertex b) {
		// When |origin.y| is 1 or more, z follows y: a=(0,0,0), b=(1,1,1) gives the other corners
		// (1,0,0) and (0,1,1); otherwise z follows x, giving (1,0,1) and (0,1,0).
		if (Math.abs(origin.y) >= 1) {
			triangles.add(new Triangle(
					new Vertex(a.x , a.y,a.z),
					new Vertex( b.x ,a.y ,a.z),
					new Vertex(b.x  , b.y,  b.z)));
			triangles.add(new Triangle(new Vertex( b.x,  b.y, b.z),
					new Vertex( a.x,  b.y,  b.z),
					new Vertex(a.x , a.y ,a.z)));
		}
		else  {
			triangles.add(new Triangle(new Vertex(a.x, a.y,a.z),
					new Vertex( b.x, a.y, b.z),
					new Vertex(b.x, b.y,b.z)));
			triangles.add(new Triangle(new Vertex( b.x, b.y, b.z),
					new Vertex(a.x,  b.y, a.z),
					new Vertex(a.x,  a.y, a.z)));

		}
	}

	public Vertex getOrigin() {
		return this.origin;
	}

	public  StripBuilder(float x, float y, float z) {
		triangles = new ArrayList();
		this.origin = new Vertex(x, y, z);
	}

	private ArrayList triangles;
	private Vertex origin;
	}
