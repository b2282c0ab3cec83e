/*
 * Opens the level select or the options scene from a fresh launch and checks level locking,
 * copying of old plain preferences into Prefs, tabs, the result shown after a resume, Back, and
 * the options written to the setting preferences. Each test goes through open, which waits for a
 * ready menu, runs fifteen more frames, taps a menu button and waits until the menu is no longer
 * on top. Level state and scores are set with Prefs before the scene reads them, either before the
 * launch or before a pause and resume.
 */
package com.cyrorio.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.cyrorio.studio.crypto.Prefs;
import com.cyrorio.studio.scene.LevelSelectScene;
import com.cyrorio.studio.scene.MenuScene;
import com.cyrorio.studio.scene.OptionsScene;
import com.cyrorio.studio.ui.ButtonSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
	private Launcher launcher;

	/** Starts the launcher and taps a menu button: 0 play, 3 options. */
	private Scene open(int menuButton) throws Exception {
		launcher = Launcher.start();
		assertTrue(launcher.runUntil(() -> launcher.current() instanceof MenuScene && !ShadowDialog.getLatestDialog().isShowing()));
		launcher.frames(15);
		launcher.tap(area(menuButton));
		assertTrue(launcher.runUntil(() -> !(launcher.current() instanceof MenuScene)));
		return launcher.current();
	}

	private org.andengine.c.d.d area(int index) {
		return (org.andengine.c.d.d) launcher.current().getTouchAreas().get(index);
	}

	/** The texts drawn on a level button. */
	private static String texts(org.andengine.c.d.d button) {
		StringBuilder texts = new StringBuilder();
		for (org.andengine.c.a.a child : button.getChildren()) {
			for (org.andengine.c.a.a grandChild : child.getChildren()) {
				texts.append(grandChild instanceof org.andengine.c.e.b_2 ? ((org.andengine.c.e.b_2) grandChild).text + " " : "");
			}
			texts.append(child instanceof org.andengine.c.e.b_2 ? ((org.andengine.c.e.b_2) child).text + " " : "");
		}
		return texts.toString().trim();
	}

	@Test
	public void firstRunOpensThreeLevelsAndLockedOnesSaySo() throws Exception {
		open(0);
		// Defaults are 2, so a 1 for level2 shows the first run wrote it while level3 still reads
		// 2; area i opens level i and its toast names level i + 1.
		assertEquals(1, Prefs.getInt(launcher.activity, "level2", 2));
		assertEquals(2, Prefs.getInt(launcher.activity, "level3", 2));
		launcher.tap(area(3));
		assertEquals("Level 4 is locked", ShadowToast.getTextOfLatestToast());
		// A locked level starts no activity.
		assertNull(shadowOf(launcher.activity).getNextStartedActivity());
		launcher.tap(area(2));
		Intent level = shadowOf(launcher.activity).getNextStartedActivity();
		// The level runs in the game package's own MainActivity, with the level index as the level
		// extra.
		assertEquals(com.cyrorio.game.kongminglock.MainActivity.class.getName(), level.getComponent().getClassName());
		assertEquals(2, level.getIntExtra("level", -1));
	}

	@Test
	public void oldPlainProgressIsCopiedOnce() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Old progress sits in plain preference files; open copies them into Prefs and sets copy
		// to 1.
		app.getSharedPreferences("levels", 0).edit().putBoolean("not_init", false).putInt("level0", 0).putInt("level1", 1).commit();
		app.getSharedPreferences("score", 0).edit().putInt("level0", 640).putInt("total", 640).commit();
		open(0);
		assertEquals(0, Prefs.getInt(app, "level0", 2));
		assertEquals(640, Prefs.getInt(app, "score_level0", 0));
		assertEquals(640, Prefs.getInt(app, "score_total", 0));
		assertEquals(1, Prefs.getInt(app, "copy", 0));
		// a done level shows its best score
		assertEquals("1 640", texts(area(0)));
	}

	@Test
	public void tabsSwitchTheLevelsTheButtonsOpen() throws Exception {
		open(0);
		// Storing 1 for level9 before the tap lets area 0 on this tab start level 9.
		Prefs.putInt(launcher.activity, "level9", 1);
		launcher.tap(area(10));
		// The tapped tab shows pressed and the other tab normal.
		assertEquals(org.andengine.c.d.c.PRESSED, ((ButtonSprite) area(10)).getButtonState());
		assertEquals(org.andengine.c.d.c.NORMAL, ((ButtonSprite) area(9)).getButtonState());
		launcher.tap(area(0));
		assertEquals(9, shadowOf(launcher.activity).getNextStartedActivity().getIntExtra("level", -1));
		launcher.tap(area(11));
		launcher.tap(area(7));
		assertEquals("Level 25 is locked", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWonLevelShowsOnReturnAndBackGoesToTheMenu() throws Exception {
		open(0);
		// A level with no stored score shows only its number.
		assertEquals("2", texts(area(1)));
		Prefs.putInt(launcher.activity, "level1", 0);
		Prefs.putInt(launcher.activity, "score_level1", 870);
		// Pause and resume make the scene read Prefs again, so the new best score shows without
		// reopening it.
		launcher.controller.pause().resume();
		assertEquals("2 870", texts(area(1)));

		// Only the key down is sent; it is enough to return to the menu, hide the ad layout and
		// keep the activity open.
		launcher.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(launcher.runUntil(() -> launcher.current() instanceof MenuScene));
		assertEquals(View.INVISIBLE, GameContext.getAdLayout().getVisibility());
		assertFalse(launcher.activity.isFinishing());
	}

	@Test
	public void optionsStoreMusicAccuracyAndMaterial() throws Exception {
		OptionsScene options = (OptionsScene) open(3);
		SharedPreferences setting = launcher.activity.getSharedPreferences("setting", Context.MODE_PRIVATE);

		// Area 0 is the music toggle; the tap stores true and leaves it pressed.
		launcher.tap(area(0));
		assertTrue(setting.getBoolean("music", false));
		assertEquals(org.andengine.c.d.c.PRESSED, ((ButtonSprite) area(0)).getButtonState());

		// touch bar 175..425 wide: the knob sits 25 left of the finger, 170..400 for 0..100
		launcher.touch(MotionEvent.ACTION_DOWN, 300, 270);
		// Finger 300 puts the knob at 275, and (275 − 170) / 230 × 100 is about 45.7, stored as
		// 45.
		assertEquals(45, setting.getInt("mod Touch Accuracy", 50));
		launcher.touch(MotionEvent.ACTION_MOVE, 425, 270);
		launcher.touch(MotionEvent.ACTION_UP, 425, 270);
		// Finger 425 puts the knob at 400, the top, so 100.
		assertEquals(100, setting.getInt("mod Touch Accuracy", 50));
		launcher.touch(MotionEvent.ACTION_DOWN, 180, 345);
		// Finger 180 on the lower bar puts the knob at 155, left of 170, which gives 0.
		assertEquals(0, setting.getInt("Move Accuracy", 50));

		launcher.tap(area(2));
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		GridView grid = (GridView) picker.findViewById(com.cyrorio.game.kongminglock.R.id.select_gridview);
		// Clicking grid item 2 stores material 2, moves the button's region to x 160 and closes
		// the picker after one frame.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		launcher.frames(1);
		assertEquals(2, setting.getInt("material", 4));
		assertEquals(160f, ((org.andengine.c.d.d) area(2)).getRegion().x, 0);
		assertFalse(picker.isShowing());

		// Area 1 leaves the options and brings the menu back on top.
		launcher.tap(area(1));
		assertTrue(launcher.runUntil(() -> launcher.current() instanceof MenuScene));
		assertTrue(options != launcher.current());
	}
}
