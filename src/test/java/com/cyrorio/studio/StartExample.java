package com.cyrorio.studio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start example, not part of the test suite (run it with `mvn test -Dtest=StartExample`): starts the
 * launcher from the manifest under Robolectric, lets the loop run until the main menu is up, and prints
 * what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() throws Exception {
		Launcher launcher = Launcher.start();
		// Printed before waiting, so it shows the scene right after setup, while loading may still
		// run.
		System.out.println("Started " + launcher.activity.getClass().getName() + ", scene after start: " + launcher.current().getClass().getSimpleName());
		// The result is ignored: after at most ten seconds, whatever is up gets printed.
		launcher.runUntil(() -> launcher.current() == GameContext.getMenuScene() && !ShadowDialog.getLatestDialog().isShowing());
		Scene scene = launcher.current();
		System.out.println("Screen " + GameContext.getScreenWidth() + "x" + GameContext.getScreenHeight() + ", scene: " + scene.getClass().getSimpleName());
		for (org.andengine.c.b.d area : scene.getTouchAreas()) {
			// Every touch area is cast to org.andengine.c.d.d; any other kind throws
			// ClassCastException.
			org.andengine.c.d.d sprite = (org.andengine.c.d.d) area;
			System.out.println("  touch area " + sprite.getClass().getSimpleName() + " at (" + sprite.getSceneX() + ", " + sprite.getSceneY() + ") size " + sprite.getWidth() + "x" + sprite.getHeight());
		}
	}
}
