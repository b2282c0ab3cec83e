/*
 * Runs the play screen without a GL thread. start() builds MainActivity and calls the renderer's
 * surface and frame callbacks directly. Input comes from MotionEvents dispatched to the view, and
 * frames() runs the renderer and then the main looper's posted work. Every test begins with levels
 * 1 to 3 open and the rest locked, stored through Prefs, and reads scores and level states back
 * from Prefs.
 */
package com.cyrorio.game.kongminglock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyrorio.studio.crypto.Prefs;
import com.media.sound.util.PlayState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private LockGLSurfaceView view;
	private GameRenderer renderer;

	@Before
	public void deviceHasGles2() {
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = 0x20000;
		// The play screen checks for GL ES 2.0 support, and 0x20000 encodes version 2.0.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		// the state the level select leaves on first run: levels 1-3 open, the rest locked
		for (int i = 0; i < 25; i++) {
			// In the states, 1 is open and 2 is locked. 0 later marks a finished level.
			Prefs.putInt(app, "level" + i, i < 3 ? 1 : 2);
		}
	}

	/** Starts the play screen as the level select does, then does the GL thread's part. */
	private void start(int level) {
		controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("level", level)).setup();
		activity = controller.get();
		view = (LockGLSurfaceView) activity.findViewById(R.id.gl_surface_view);
		renderer = activity.renderer;
		// With no real GL surface, the callbacks get null and the view's own size.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
		// Ten frames settle the board before any touch.
		frames(10);
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(null);
		}
		// The renderer's results reach the UI through main-looper posts, so idling applies them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// MotionEvents are pooled, so each obtained event goes back after dispatch.
		event.recycle();
	}

	/** A point of the view where a touch picks the piece (its nearest face under the finger). */
	private float[] pointOn(int piece) {
		// Scans every fourth pixel. selectedPiece is one-based, so part index 0 matches a
		// selection of 1.
		for (int y = 0; y < view.getHeight(); y += 4) {
			for (int x = 0; x < view.getWidth(); x += 4) {
				renderer.updateRay(x, y);
				if (renderer.pickPiece() && renderer.selectedPiece == piece + 1) {
					return new float[] { x, y };
				}
			}
		}
		throw new AssertionError("piece " + piece + " is not on screen");
	}

	/**
	 * Touches the piece and drags it along an axis (0 x, 1 y, 2 z; negative when minus), a move event
	 * at a time with frames drawn in between, then lifts the finger.
	 */
	private void slide(int piece, int axis, boolean minus, int moves) {
		float[] p = pointOn(piece);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		assertEquals(piece + 1, renderer.selectedPiece);
		// axisInfo[axis][0] is the axis direction on screen in degrees. The minus direction adds
		// 180.
		double angle = Math.toRadians(renderer.axisInfo[axis][0] + (minus ? 180 : 0));
		for (int i = 1; i <= moves; i++) {
			// Screen y grows downward, so the sine is subtracted. Each move lies 40 pixels further
			// along the axis than the last.
			touch(MotionEvent.ACTION_MOVE, p[0] + (float) Math.cos(angle) * 40 * i, p[1] - (float) Math.sin(angle) * 40 * i);
			// Sixty frames let the piece catch up with the finger before the next move.
			frames(60);
		}
		touch(MotionEvent.ACTION_UP, p[0], p[1]);
		frames(60);
	}

	/** Piece positions; tests compare them with the frame's (piece 0), as the board glides as a whole to stay centred. */
	private float x(int piece) {
		return renderer.parts[piece].getOffsetX();
	}

	private float y(int piece) {
		return renderer.parts[piece].getOffsetY();
	}

	@Test
	public void levelOneIsPlayedToTheEndAndScored() {
		start(0);
		assertEquals("1", ((TextView) activity.findViewById(R.id.main_level)).getText().toString());
		// Level 1 has three pieces: the frame, the block and the key.
		assertEquals(3, renderer.pieceCount);

		// Sliding the frame along minus z for 20 steps takes it out, so pieceAlive[0] becomes 0
		// and two pieces remain.
		slide(0, 2, true, 20);
		assertEquals(0, renderer.pieceAlive[0]);
		assertEquals(2, renderer.activePieceCount);
		// Removing the block ends the level, so the score dialog must be showing.
		slide(1, 0, true, 10);

		AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
		int score = Prefs.getInt(app, "score_level0", 0);
		assertTrue(score >= 100 && score <= 1000);
		assertEquals(score, Prefs.getInt(app, "score_total", 0));
		// Winning marks level 0 as done (0) and opens level 3 (1), which starts locked.
		assertEquals(0, Prefs.getInt(app, "level0", 2));
		assertEquals(1, Prefs.getInt(app, "level3", 2));
		assertTrue(shadowOf(result).getTitle().toString().endsWith("Score" + score));
		assertEquals("1", ((TextView) result.findViewById(R.id.con_level)).getText().toString());

		// The negative button goes on to the next level: board type 1 with label "2".
		result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, renderer.boardType);
		assertEquals("2", ((TextView) activity.findViewById(R.id.main_level)).getText().toString());
	}

	@Test
	public void aPieceIsStoppedByThePieceItMeets() {
		start(1);
		// the block sits under the key that runs through its slot: it can't be lifted
		float before = y(1) - y(0);
		slide(1, 1, false, 10);
		// The block's height relative to the frame must stay within 0.001, and no piece may leave.
		assertEquals(before, y(1) - y(0), 0.001f);
		assertEquals(3, renderer.activePieceCount);
		// the key slides along its length
		float key = x(2) - x(0);
		slide(2, 0, false, 3);
		// The key must have moved more than 0.2 along plus x.
		assertTrue(x(2) - x(0) > key + 0.2f);
	}

	private int scoreFor(int level, long millis) {
		start(level);
		// Zeroed scores make the result depend only on this run's time.
		Prefs.putInt(app, "score_level" + level, 0);
		Prefs.putInt(app, "score_total", 0);
		// Setting both times directly gives an elapsed time of millis before the win message runs.
		activity.startTime = 0;
		activity.endTime = millis;
		activity.handler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		return Prefs.getInt(app, "score_level" + level, 0);
	}

	@Test
	public void scoreFollowsTheLevelsTimeLimits() {
		// level 1: full marks up to 5 s, the floor from 120 s, linear in between
		assertEquals(1000, scoreFor(0, 5000));
		assertEquals(100, scoreFor(0, 120000));
		// 62500 ms is 57500 past the 5 s mark. Java's int division 57500 / 127 gives 452, so the
		// expected score is 547.
		assertEquals(999 - 57500 / 127, scoreFor(0, 62500));
		// a worse time keeps the best score and the total
		Prefs.putInt(app, "score_level0", 800);
		Prefs.putInt(app, "score_total", 800);
		// 119000 ms scores below 800 but above the floor, and the stored best must stay.
		activity.endTime = 119000;
		activity.handler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(800, Prefs.getInt(app, "score_level0", 0));
		assertEquals(800, Prefs.getInt(app, "score_total", 0));
		// the last level has its own dialog, without a next level
		scoreFor(24, 1000);
		AlertDialog last = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Congratulations!", shadowOf(last).getTitle().toString());
		assertFalse(last.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
	}

	@Test
	public void winningOpensOnlyTheNextLockedLevel() {
		start(0);
		// Marks level 1 as done before unlocking.
		Prefs.putInt(app, "level1", 0);
		activity.unlockNextLevel(1);
		// Level 2 is already open, so level 3 stays locked.
		assertEquals(0, Prefs.getInt(app, "level1", 2));
		assertEquals(2, Prefs.getInt(app, "level3", 2));
		activity.unlockNextLevel(2);
		assertEquals(0, Prefs.getInt(app, "level2", 2));
		// The call for level 2 marks it done and opens only level 3. Level 4 stays locked.
		assertEquals(1, Prefs.getInt(app, "level3", 2));
		assertEquals(2, Prefs.getInt(app, "level4", 2));
	}

	@Test
	public void reloadMoveToggleAndHelp() {
		start(1);
		float start = x(2) - x(0);
		slide(2, 0, false, 3);
		// The delta makes this require a change of more than 0.2.
		assertNotEquals(start, x(2) - x(0), 0.2f);
		activity.findViewById(R.id.main_reload).performClick();
		// Reload puts the board back in its starting positions.
		assertEquals(start, x(2) - x(0), 0.001f);

		// Move mode is off while "move" is unset. One tap stores true, enables it on the renderer
		// and switches the icon.
		assertFalse(renderer.moveEnabled);
		activity.findViewById(R.id.main_move).performClick();
		assertTrue(activity.getSharedPreferences("setting", 0).getBoolean("move", false));
		assertTrue(renderer.moveEnabled);
		assertEquals(R.drawable.main_move, shadowOf(((android.widget.ImageButton) activity.findViewById(R.id.main_move)).getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.help).performClick();
		AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
		// Help opens a dialog titled with the tutorial string.
		assertEquals(activity.getString(R.string.tutorial), shadowOf(help).getTitle().toString());
	}

	@Test
	public void musicLoopsWithTheActivityAndTheClickSounds() {
		// Every media source reports 1000 ms with no preparation delay, so Robolectric's
		// MediaPlayer can start playing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Music has to be on before the activity starts, because the activity reads the setting
		// during setup.
		app.getSharedPreferences("setting", 0).edit().putBoolean("music", true).commit();
		start(1);
		assertEquals(PlayState.PLAYING, activity.bgMusic.getState());
		// The background music follows the activity's pause and resume.
		controller.pause();
		assertEquals(PlayState.PAUSE, activity.bgMusic.getState());
		controller.resume();
		assertEquals(PlayState.PLAYING, activity.bgMusic.getState());
		// Touching and sliding a piece plays the click sound.
		slide(2, 0, false, 1);
		assertEquals(PlayState.PLAYING, activity.clickSound.getState());
	}
}
