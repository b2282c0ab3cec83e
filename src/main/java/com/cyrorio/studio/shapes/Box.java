/*
 * Axis-aligned 3D box kept as min and max corners plus a separate offset. translate moves only the
 * offset, and the world bounds are each corner plus the offset. The constructor sorts the corners
 * and shrinks them slightly. intersects tests overlap with another box placed at a given position,
 * and clampTo widens the corners to cover another box.
 */
package com.cyrorio.studio.shapes;

public final class Box {
	Vertex min;
	Vertex max;
	float offsetX;
	float offsetY;
	float offsetZ;
	
	public Box(Vertex max, Vertex min) {
		setBounds(max, min);
		setOffset(0.0F, 0.0F, 0.0F);
	}

	public Box(Box box) {
		// The corners are copied as they are: they were shrunk once already.
		this.min = new Vertex(box.min);
		this.max = new Vertex(box.max);
		setOffset(box.offsetX, box.offsetY, box.offsetZ);
	}
	
	private void setBounds(Vertex max, Vertex min) {
		this.min = new Vertex(min);
		this.max = new Vertex(max);
		
		// Swapping on each axis lets callers pass the corners in either order: x values of 5 and 2
		// give a min of 2 and a max of 5.
		if (this.min.x > this.max.x) {
			float temp = this.min.x;
			this.min.x = this.max.x;
			this.max.x = temp;
		}
		
		if (this.min.y > this.max.y) {
			float temp = this.min.y;
			this.min.y = this.max.y;
			this.max.y = temp;
		}
		
		if (this.min.z > this.max.z) {
			float temp = this.min.z;
			this.min.z = this.max.z;
			this.max.z = temp;
		}
		
		// Shrink the box slightly on every side
		if (this.min.x < 0) {
			// Each factor moves a min inward by about 0.1% of its own value: -10 becomes -9.99, 2
			// becomes 2.002, and 0 stays 0.
			this.min.x *=  0.999F;
		} else {
			this.min.x *=  1.0009999F;
		}

		if (this.min.y < 0) {
			this.min.y *=  0.999F;
		} else {
			this.min.y *=  1.0009999F;
		}

		if (this.min.z < 0) {
			this.min.z *= 0.999F;
		} else {
			this.min.z *= 1.0009999F;
		}
		
		if (this.max.x < 0) {
			// For max the factors are reversed, so 10 becomes 9.99 and -10 becomes -10.01, again
			// moving inward.
			this.max.x *= 1.0009999F;
		} else {
			this.max.x *= 0.999F;
		}
		
		if (this.max.y < 0) {
			this.max.y *= 1.0009999F;
		} else {
			this.max.y *= 0.999F;
		}
		
		if (this.max.z < 0) {
			this.max.z *= 1.0009999F;
		} else {
			this.max.z *= 0.999F;
		}
	}
	
	private void setOffset(float offsetX, float offsetY, float offsetZ) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
	}
	
	public final void translate(float x, float y, float z) {
		offsetX += x;
		offsetY += y;
		offsetZ += z;
	}
	
	public final void clampTo(Box box) {
		// The comparison is done in world space, and a corner only moves outward, so the box only
		// grows. For example, a min.x of 0 at offset 5 is at world 5, which is past a min.x of 1
		// at offset 2 (world 3), so min.x becomes -2.
		if (min.x + offsetX > box.min.x + box.offsetX) {
			min.x = (box.min.x + box.offsetX) - offsetX;
		}
		
		if (min.y + offsetY > box.min.y + box.offsetY) {
			min.y = (box.min.y + box.offsetY) - offsetY;
		}

		if (min.z + offsetZ > box.min.z + box.offsetZ) {
			min.z = (box.min.z + box.offsetZ) - offsetZ;
		}

		if (max.x + offsetX < box.max.x + box.offsetX) {
			max.x = (box.max.x + box.offsetX) - offsetX;
		}
		
		if (max.y + offsetY < box.max.y + box.offsetY) {
			max.y = (box.max.y + box.offsetY) - offsetY;
		}
		
		if (max.z + offsetZ < box.max.z + box.offsetZ) {
			max.z = (box.max.z + box.offsetZ) - offsetZ;
		}
	}
	
	public final boolean intersects(Box box, float x, float y, float z) {
		// The comparisons are strict, so boxes that only touch do not intersect; the other box's
		// own offset is ignored, and x, y and z are used in its place.
		boolean tX = (min.x + offsetX < box.max.x + x);
		boolean mX = (max.x + offsetX > box.min.x + x);
		boolean tY = (min.y + offsetY < box.max.y + y);
		boolean mY = (max.y + offsetY > box.min.y + y);
		boolean tZ = (min.z + offsetZ < box.max.z + z);
		boolean mZ = (max.z + offsetZ > box.min.z + z);
		
		return tX && mX && tY && mY && tZ && mZ;
	}
	
	public final void constrainTo(Box box, float offsetX, float offsetY, float offsetZ) {
		// The other box's offset is shifted only for the clamp and then shifted back, which float
		// rounding may not restore exactly.
		box.translate(offsetX, offsetY, offsetZ);
		clampTo(box);
		box.translate(-offsetX, -offsetY, -offsetZ);
	}
}
