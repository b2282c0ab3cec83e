/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Engine: runs the update loop on the main looper, about sixty frames a second, calling the scene's
 * update with the seconds since the last frame, and hands touches on the view to the scene in
 * camera coordinates.
 */
public class b {
	private static final long FRAME_MILLIS = 16;

	public final org.andengine.b.c.b options;
	private org.andengine.c.b.e scene;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private float secondsElapsed;
	private long lastFrame;
	private boolean running;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (running) {
				long now = SystemClock.uptimeMillis();
				float seconds = (now - lastFrame) / 1000f;
				lastFrame = now;
				secondsElapsed += seconds;
				if (scene != null) {
					// The scene is updated on the main thread here, unlike AndEngine, which
					// updates on its own update thread.
					scene.onUpdate(seconds);
				}
				handler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public b(org.andengine.b.c.b options) {
		this.options = options;
	}

	/** Seconds the loop has run. */
	public float e() {
		return secondsElapsed;
	}

	public org.andengine.c.b.e getScene() {
		return scene;
	}

	public void setScene(org.andengine.c.b.e scene) {
		this.scene = scene;
	}

	public void start() {
		if (!running) {
			running = true;
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(frame);
	}

	/** Scales the touch from view pixels to the camera and lets the scene handle it. */
	public boolean onTouch(View view, MotionEvent event) {
		if (scene == null) {
			return false;
		}
		float scaleX = view.getWidth() > 0 ? options.camera.width / view.getWidth() : 1;
		float scaleY = view.getHeight() > 0 ? options.camera.height / view.getHeight() : 1;
		return scene.onSceneTouchEvent(new org.andengine.input.a.a_2(event.getActionMasked(),
				event.getX() * scaleX, event.getY() * scaleY));
	}
}
