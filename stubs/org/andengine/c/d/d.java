/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.c.d;

/** Sprite: a texture region at a position, sized like the region unless resized. */
public class d extends org.andengine.c.a.a implements org.andengine.c.b.d {
	private org.andengine.opengl.c.d.b region;
	private float width;
	private float height;

	public d(float x, float y, org.andengine.opengl.c.d.b region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y);
		this.region = region;
		if (region != null) {
			width = region.width;
			height = region.height;
		}
	}

	/** Sets the size. */
	public void d(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** Sets the region. */
	public void b(org.andengine.opengl.c.d.b region) {
		this.region = region;
	}

	public org.andengine.opengl.c.d.b getRegion() {
		return region;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	@Override
	public boolean a(float x, float y) {
		return org.andengine.e.b.a.c.a(this, x, y);
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 touchEvent) {
		return false;
	}
}
