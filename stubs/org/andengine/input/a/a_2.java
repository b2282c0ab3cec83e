/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.input.a;

import android.view.MotionEvent;

/** Touch event in camera coordinates. */
public class a_2 {
	private final int action;
	public final float x;
	public final float y;

	public a_2(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public float b() {
		return x;
	}

	/** Down. */
	public boolean f() {
		return action == MotionEvent.ACTION_DOWN;
	}

	/** Up. */
	public boolean g() {
		return action == MotionEvent.ACTION_UP;
	}

	/** Move. */
	public boolean h() {
		return action == MotionEvent.ACTION_MOVE;
	}
}
