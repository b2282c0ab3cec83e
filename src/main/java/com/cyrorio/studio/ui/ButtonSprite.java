/*
 * Builds a two-state button from a normal and a pressed texture region and passes the position,
 * manager and listener to the superclass. State access goes through the inherited b and w, and
 * a(float, float) returns false unless h() holds.
 */
package com.cyrorio.studio.ui;

import org.andengine.c.d.a_2;
import org.andengine.c.d.c;
import org.andengine.opengl.c.d.b;
import org.andengine.opengl.d.e;

public final class ButtonSprite extends a_2 {
	public ButtonSprite(final float pX, final float pY,
			final b pNormalTextureRegion,
			final b pPressedTextureRegion,
			final e pVertexBufferObjectManager,
			final org.andengine.c.d.b pOnClickListener) {
		super(pX, pY, new org.andengine.opengl.c.d.e(
				pNormalTextureRegion.c(), pNormalTextureRegion,
				pPressedTextureRegion), pVertexBufferObjectManager,
				pOnClickListener);
	}

	public final void setButtonState(final c pButtonState) {
		b(pButtonState);
	}

	public final c getButtonState() {
		return w();
	}

	@Override
	public final boolean a(final float pX, final float pY) {
		return h() ? org.andengine.e.b.a.c.a(this, pX, pY) : false;
	}

	@Override
	public final boolean a(final org.andengine.input.a.a_2 pSceneTouchEvent) {
		// Returns true on every path; when v() is false it forces c.DISABLED, otherwise it calls
		// g.a(this) only when the event's f() holds and g is set.
		if (!v()) {
			b(c.DISABLED);
		} else if (pSceneTouchEvent
				.f()) {
			if (g != null) {
				g.a(this);
			}
		}
		return true;
	}
}
