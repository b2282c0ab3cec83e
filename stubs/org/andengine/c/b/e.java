/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.c.b;

import java.util.ArrayList;

/**
 * Scene: an entity with a background, touch areas, an area touch listener and an optional child
 * scene that is updated and touched before it.
 */
public class e extends org.andengine.c.a.a {
	private org.andengine.c.b.a.a background;
	private boolean backgroundEnabled = true;
	private e childScene;
	private boolean childModalTouch;
	private final ArrayList<d> touchAreas = new ArrayList<d>();
	private b areaTouchListener;

	public e() {
	}

	/** Update, once a frame. */
	protected void a(float secondsElapsed) {
		if (childScene != null) {
			childScene.a(secondsElapsed);
		}
	}

	/** The engine's entry to the update. */
	public final void onUpdate(float secondsElapsed) {
		a(secondsElapsed);
	}

	public void a(org.andengine.c.b.a.a background) {
		this.background = background;
	}

	public void setBackground(org.andengine.c.b.a.a background) {
		a(background);
	}

	public org.andengine.c.b.a.a getBackground() {
		return backgroundEnabled ? background : null;
	}

	/** Turns the background off. */
	public void v() {
		backgroundEnabled = false;
	}

	/**
	 * modalDraw and modalUpdate are ignored here; AndEngine then skips drawing or updating this
	 * scene.
	 */
	public void a(e childScene, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
		this.childScene = childScene;
		this.childModalTouch = modalTouch;
	}

	public void a(e childScene) {
		a(childScene, false, false, false);
	}

	public e getChildScene() {
		return childScene;
	}

	public void a(d touchArea) {
		touchAreas.add(touchArea);
	}

	public void registerTouchArea(d touchArea) {
		a(touchArea);
	}

	public ArrayList<d> getTouchAreas() {
		return touchAreas;
	}

	public void attachChild(org.andengine.c.a.a child) {
		b(child);
	}

	public void setOnAreaTouchListener(b listener) {
		areaTouchListener = listener;
	}

	/**
	 * The child scene gets the touch first; a modal one keeps it. Then each area under the point,
	 * the last registered first, handles it itself or passes it to the area touch listener.
	 */
	public final boolean onSceneTouchEvent(org.andengine.input.a.a_2 touchEvent) {
		if (childScene != null) {
			boolean handled = childScene.onSceneTouchEvent(touchEvent);
			if (handled || childModalTouch) {
				return handled;
			}
		}
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			d area = touchAreas.get(i);
			if (area.a(touchEvent.x, touchEvent.y)) {
				if (area.a(touchEvent)
						|| (areaTouchListener != null && areaTouchListener.a(touchEvent, area))) {
					return true;
				}
			}
		}
		return false;
	}
}
