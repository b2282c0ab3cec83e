/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.c.d;

/**
 * Button sprite: pressed on touch down, clicked (and normal again) on touch up after a press. Its
 * region is tiled: normal, then pressed.
 */
public class a_2 extends d {
	private c state = c.NORMAL;
	private boolean enabled = true;
	protected b g;

	public a_2(float x, float y, org.andengine.opengl.c.d.e tiledRegion, org.andengine.opengl.d.e vertexBufferObjectManager, b listener) {
		super(x, y, tiledRegion, vertexBufferObjectManager);
		g = listener;
	}

	public a_2(float x, float y, org.andengine.opengl.c.d.d normal, org.andengine.opengl.c.d.d pressed, org.andengine.opengl.d.e vertexBufferObjectManager, b listener) {
		this(x, y, new org.andengine.opengl.c.d.e(normal.c(), normal, pressed), vertexBufferObjectManager, listener);
	}

	public a_2(float x, float y, org.andengine.opengl.c.d.d normal, org.andengine.opengl.d.e vertexBufferObjectManager, b listener) {
		this(x, y, new org.andengine.opengl.c.d.e(normal.c(), normal), vertexBufferObjectManager, listener);
	}

	public c w() {
		return state;
	}

	public void b(c state) {
		this.state = state;
	}

	/** Enabled. */
	public boolean v() {
		return enabled;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 touchEvent) {
		if (!v()) {
			b(c.DISABLED);
		} else if (touchEvent.f()) {
			b(c.PRESSED);
		} else if (touchEvent.g() && state == c.PRESSED) {
			b(c.NORMAL);
			if (g != null) {
				g.a(this);
			}
		}
		return true;
	}
}
