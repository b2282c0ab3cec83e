/*
 * Drives the level select and settings screens through Robolectric and checks the results. Button
 * backgrounds are read back as resource ids from shadows. Preference values are read from
 * "setting". Started activities and toasts are read from the shadows. One test finishes level 1 on
 * the play screen in between, then checks that the level screen shows it as done when resumed.
 */
package com.cyrorio.game.kongminglock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
	/**
	 * Uses the resource id the background drawable was created from, so the check compares ids,
	 * not images.
	 */
	private static int background(android.view.View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static void tapCell(GridView grid, int position) {
		// The cell view comes straight from the adapter, and the position also serves as the id,
		// to fire the grid's item click listener.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void levelScreenSwitchesGridsSaysLockedAndOpensALevel() {
		LevelActivity activity = Robolectric.buildActivity(LevelActivity.class, new Intent()).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// The easy grid holds 9 levels, and its button shows the selected background.
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals(R.drawable.radio1_1, background(activity.findViewById(R.id.level_button_easy)));

		activity.findViewById(R.id.level_button_hard).performClick();
		// The hard grid holds 8 levels. Its first cell is global level 17, shown as 18.
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals(17, ((LevelItem) grid.getAdapter().getItem(0)).level);
		assertEquals(R.drawable.radio3_1, background(activity.findViewById(R.id.level_button_hard)));
		// Switching grids changes the easy button to its unselected background.
		assertEquals(R.drawable.radio1_2, background(activity.findViewById(R.id.level_button_easy)));
		tapCell(grid, 0);
		assertEquals("Level 18 is locked", ShadowToast.getTextOfLatestToast());
		// A locked level only shows the toast and starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.level_button_easy).performClick();
		tapCell(grid, 2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// Easy position 2 starts the play screen with level extra 2.
		assertEquals(2, started.getIntExtra("level", -1));
	}

	@Test
	public void levelWonOnThePlayScreenShowsAsDoneOnResume() {
		ActivityController<LevelActivity> levels = Robolectric.buildActivity(LevelActivity.class, new Intent()).setup();
		// The level screen is paused so the later resume can reload its grid.
		levels.pause();
		ConfigurationInfo info = new ConfigurationInfo();
		// 0x20000 is GL ES 2.0. The play screen needs it reported by ActivityManager before it
		// will set up.
		info.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) levels.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		MainActivity play = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("level", 0)).setup().get();
		// Message 0 is the win handling, as PlayTest's scoreFor also uses it. Idling the looper
		// runs it.
		play.handler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();

		levels.resume();
		GridView grid = (GridView) levels.get().findViewById(R.id.gridview);
		LevelItem first = (LevelItem) grid.getAdapter().getItem(0);
		// State 0 marks a finished level and gets an overlay. Position 3 is open (1) and position
		// 4 is locked (2).
		assertEquals(0, first.state);
		assertTrue(first.overlay != null);
		assertEquals(1, ((LevelItem) grid.getAdapter().getItem(3)).state);
		assertEquals(2, ((LevelItem) grid.getAdapter().getItem(4)).state);
	}

	@Test
	public void settingScreenStoresItsSettings() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
		SharedPreferences setting = activity.getSharedPreferences("setting", 0);

		// Each tap toggles the stored value. Music goes from off to on, and effect goes from on to
		// off.
		activity.findViewById(R.id.setting_button1).performClick();
		assertTrue(setting.getBoolean("music", false));
		assertEquals(R.drawable.setting_on, background(activity.findViewById(R.id.setting_button1)));
		activity.findViewById(R.id.setting_button3).performClick();
		assertTrue(!setting.getBoolean("effect", true));
		assertEquals(R.drawable.setting_off, background(activity.findViewById(R.id.setting_button3)));

		activity.findViewById(R.id.setting_button2).performClick();
		// The material button opens a grid dialog.
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		tapCell((GridView) picker.findViewById(R.id.select_gridview), 1);
		// The click's follow-up work is posted to the main looper, so it has to run before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		// The default 4 shows the stored 1 came from the tap.
		assertEquals(1, setting.getInt("material", 4));
		assertEquals(R.drawable.bg2, background(activity.findViewById(R.id.setting_button2)));
		assertTrue(!picker.isShowing());

		((SeekBar) activity.findViewById(R.id.setting_seekbar)).setProgress(70);
		((SeekBar) activity.findViewById(R.id.setting_seekbar2)).setProgress(20);
		// the touch accuracy is stored under the name the play screen reads
		assertEquals(70, setting.getInt("mod Touch Accuracy", 0));
		assertEquals(20, setting.getInt("Move Accuracy", 50));

		// The back button finishes the screen.
		activity.findViewById(R.id.setting_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
