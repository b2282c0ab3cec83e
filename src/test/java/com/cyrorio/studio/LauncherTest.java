/*
 * Launches the app as from a killed process, waits until the menu scene is on top and the loading
 * dialog has closed, then checks what each of the menu's touch areas and the Back key do. Every
 * test relies on the menu's touch-area order: 0 is play, 1 rank, 2 exit and 3 options. Taps go
 * through Launcher, which runs three frames after each touch, so most effects can be checked right
 * after a tap.
 */
package com.cyrorio.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.cyrorio.studio.scene.LevelSelectScene;
import com.cyrorio.studio.scene.MenuScene;
import com.cyrorio.studio.scene.OptionsScene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private Launcher launcher;

	/**
	 * Runs before every test, so each test starts at a ready menu; the assertion fails the test if
	 * this state is not reached within runUntil's ten seconds.
	 */
	@Before
	public void startToMenu() throws Exception {
		launcher = Launcher.start();
		// the menu is up and the loading dialog, which covers the screen while loading, is gone
		assertTrue(launcher.runUntil(() -> launcher.current() instanceof MenuScene && !ShadowDialog.getLatestDialog().isShowing()));
	}

	/**
	 * The index must be below the scene's touch-area count; the cast holds for the menu's buttons.
	 */
	private org.andengine.c.d.d menuButton(int index) {
		return (org.andengine.c.d.d) launcher.current().getTouchAreas().get(index);
	}

	@Test
	public void startLoadsBehindTheProgressDialogAndShowsTheMenu() {
		// Index 0 is the first dialog shown since launch, which is the loading dialog the setup
		// step waited out.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("Loading…", shadowOf(loading).getTitle());
		assertTrue(GameContext.getLevelSelectScene() instanceof LevelSelectScene);
		assertTrue(GameContext.getOptionsScene() instanceof OptionsScene);
		assertEquals(4, launcher.current().getTouchAreas().size());
		// the play button's size comes from region 33 of the RES pack
		assertEquals(350f, menuButton(0).getWidth(), 0);
	}

	@Test
	public void playPushesTheLevelSelectAndShowsTheAdView() {
		launcher.tap(menuButton(0));
		// The scene change takes more frames than the three a tap runs, so the test polls for it.
		assertTrue(launcher.runUntil(() -> launcher.current() instanceof LevelSelectScene));
		assertEquals(View.VISIBLE, GameContext.getAdLayout().getVisibility());
	}

	@Test
	public void rankStartsTheRankingScreen() {
		launcher.tap(menuButton(1));
		// Under Robolectric the started intent is only recorded, so the test checks its target
		// class instead of a running activity.
		assertEquals(RankActivity.class.getName(),
				shadowOf(launcher.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitAsksAndClosesOnYes() {
		launcher.tap(menuButton(2));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(launcher.activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's effect is checked only after a frame runs, so finishing is
		// asserted after frames(1).
		launcher.frames(1);
		assertTrue(launcher.activity.isFinishing());
	}

	@Test
	public void optionsPushesTheOptionsScene() {
		launcher.tap(menuButton(3));
		assertTrue(launcher.runUntil(() -> launcher.current() instanceof OptionsScene));
	}

	@Test
	public void backOnTheMenuClosesTheActivity() {
		// Both halves of the key press are sent; one frame then runs before the check.
		launcher.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		launcher.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		launcher.frames(1);
		assertTrue(launcher.activity.isFinishing());
	}
}
