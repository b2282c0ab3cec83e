package com.cyrorio.studio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part for the launcher: starts the manifest's launcher activity, runs the engine's
 * loop by advancing the main looper, and touches the engine's view in camera coordinates.
 */
public final class Launcher {
	public final ActivityController<? extends MainActivity> controller;
	public final MainActivity activity;

	private Launcher(ActivityController<? extends MainActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
	}

	/** A fresh process's state: the app's statics start empty, as after the process was killed. */
	public static Launcher start() throws Exception {
		// Robolectric keeps the app's static fields for the whole JVM, so the scenes and the
		// loaded flag are cleared by reflection. Without this, a test would see the scenes an
		// earlier test built.
		for (String name : new String[] { "menuScene", "optionsScene", "levelSelectScene" }) {
			set(name, null);
		}
		set("loaded", false);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// The first activity in this package that answers MAIN/LAUNCHER is read from the manifest.
		// get(0) throws when there is none, and asSubclass throws ClassCastException unless it
		// extends MainActivity.
		Class<? extends MainActivity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(MainActivity.class);
		return new Launcher(Robolectric.buildActivity(launcher, main).setup());
	}

	private static void set(String field, Object value) throws Exception {
		Field f = GameContext.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** The scene on top of the scene manager. */
	public Scene current() {
		return ((SceneManager) activity.g().getScene()).current;
	}

	/** Runs the loop (and the loading task) until the condition holds, for at most ten seconds. */
	public boolean runUntil(java.util.function.BooleanSupplier condition) {
		// The deadline is in real time, while each pass moves the looper's clock by 50 ms. The
		// condition is checked once more after the loop, so a condition met on the last pass still
		// counts.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return condition.getAsBoolean();
	}

	public void frames(int count) {
		// 17 ms is about one frame at 60 per second, so frames(3) advances the looper by 51 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17L * count));
	}

	/** Touches the engine's view at camera coordinates and runs a few frames. */
	public void touch(int action, float x, float y) {
		View view = activity.getRenderView();
		// This scales camera coordinates to view pixels. For example, a 1600-wide view over an
		// 800-wide camera gives sx 2, so x 100 lands at pixel 200. Before layout the size is 0 and
		// coordinates pass unscaled.
		float sx = view.getWidth() > 0 ? view.getWidth() / (float) GameContext.getScreenWidth() : 1;
		float sy = view.getHeight() > 0 ? view.getHeight() / (float) GameContext.getScreenHeight() : 1;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
		view.dispatchTouchEvent(event);
		// Events from obtain come from a pool and go back to it after dispatch.
		event.recycle();
		frames(3);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of a sprite. */
	public void tap(org.andengine.c.d.d sprite) {
		tap(sprite.getSceneX() + sprite.getWidth() / 2, sprite.getSceneY() + sprite.getHeight() / 2);
	}
}
