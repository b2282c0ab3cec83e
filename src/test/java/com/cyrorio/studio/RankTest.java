/*
 * Starts a local RankServer before each launch and points the game's client at it through the
 * rank.server.url property, then opens the ranking screen from the menu's Rank button. Other
 * players are seeded through the game's own PlayerData client, so list order follows their scores.
 * The tests cover paging, submitting a new name, logging in with a taken name, the spacing between
 * score posts, an unreachable server and a server that signs with another key.
 */
package com.cyrorio.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrorio.game.kongminglock.R;
import com.cyrorio.studio.crypto.Prefs;
import com.cyrorio.studio.net.PlayerData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rankserver.RankServer;

@RunWith(RobolectricTestRunner.class)
public class RankTest {
	private RankServer server;
	private Launcher launcher;
	private RankActivity rank;

	@Before
	public void startServerAndMenu() throws Exception {
		// The second argument is the key the server checks signs with;
		// aQueryWithoutTheServersSignIsRefused swaps in a server with another key to make them
		// differ.
		server = new RankServer(0, "YOUR_SIGN_KEY");
		System.setProperty("rank.server.url", server.url());
		launcher = Launcher.start();
		// Unlike LauncherTest this setup does not assert; a test that needs the menu fails later
		// when the tap finds no Rank button.
		launcher.runUntil(() -> launcher.current() == GameContext.getMenuScene() && !ShadowDialog.getLatestDialog().isShowing());
	}

	@After
	public void stopServer() {
		server.stop();
		// Clearing the property keeps the next test from reaching this stopped server.
		System.clearProperty("rank.server.url");
	}

	/** Other players, through the game's own client. */
	private PlayerData seed(String name, String password, int score) {
		// The assertNull checks treat a null return from register and submitScore as success, so a
		// failed seed stops the test at once.
		PlayerData player = new PlayerData();
		player.setUserName(name);
		player.setPassword(password);
		// Country 9 matches the spinner position the submit form selects.
		player.setCountryId(9);
		assertNull(player.register());
		player.setScore(score);
		assertNull(player.submitScore());
		return player;
	}

	/** The menu's Rank button starts the ranking screen. */
	private void openRanking(int totalScore) {
		// The total is written before the tap so the ranking screen reads this score; with 0 it
		// shows no submit button.
		Prefs.putInt(launcher.activity, "score_total", totalScore);
		launcher.tap((org.andengine.c.d.d) launcher.current().getTouchAreas().get(1));
		// Robolectric only records the started intent, so the ranking activity is built by hand
		// from that same intent, keeping its extras.
		Intent intent = shadowOf(launcher.activity).getNextStartedActivity();
		rank = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
	}

	private String row(int position, int id) {
		// Passing null builds a new row view each call, so a row can be read for any loaded
		// position.
		View row = rank.rankAdapter.getView(position, null, rank.rankListView);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void submit(String name, String password) {
		// The latest dialog is the submit form opened by the ranking screen.
		AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.submit_name)).setText(name);
		((EditText) form.findViewById(R.id.submit_pw)).setText(password);
		((Spinner) form.findViewById(R.id.spinner_country)).setSelection(9);
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// One frame lets the posted result run before the test reads toasts and preferences.
		launcher.frames(1);
	}

	@Test
	public void listShowsPagesOfTwentyAndEnds() {
		for (int i = 0; i < 25; i++) {
			// Scores go from 1000 down to 976, so p0 is first and p24 last.
			seed("p" + i, "pw", 1000 - i);
		}
		openRanking(0);
		assertEquals(View.INVISIBLE, rank.findViewById(R.id.submit).getVisibility());
		// The first page holds twenty rows.
		assertTrue(launcher.runUntil(() -> rank.rankAdapter.getCount() == 20));
		assertEquals("1", row(0, R.id.sItemTitle));
		assertEquals("p0", row(0, R.id.sItemInfo2));
		assertEquals("1000", row(0, R.id.sItemTitle2));
		assertNotNull(((ImageView) rank.rankAdapter.getView(0, null, rank.rankListView).findViewById(R.id.sItemIcon)).getDrawable());

		// First visible 10 plus 11 visible reaches the total of 21, so the list's end is on screen
		// and the next page is requested; it adds the remaining five.
		rank.scrollListener.onScroll(rank.rankListView, 10, 11, 21);
		assertTrue(launcher.runUntil(() -> rank.rankAdapter.getCount() == 25));
		assertEquals("p24", row(24, R.id.sItemInfo2));
		// an empty page ends the list: the loading footer goes
		rank.scrollListener.onScroll(rank.rankListView, 15, 11, 26);
		assertTrue(launcher.runUntil(() -> rank.allLoaded && rank.rankListView.getFooterViewsCount() == 0));
	}

	@Test
	public void submitRegistersPostsTheScoreAndShowsIt() {
		// Scores 900 and 100 bracket the 500 that is submitted, so the new player ranks 2 and the
		// list has three rows.
		seed("best", "pw", 900);
		seed("last", "pw", 100);
		openRanking(500);
		submit("me", "secret");
		assertEquals("Submit OK!", ShadowToast.getTextOfLatestToast());
		assertTrue(launcher.runUntil(() -> "2".equals(rank.myRankView.getText().toString())));
		assertEquals("me", rank.myNameView.getText().toString());
		assertTrue(launcher.runUntil(() -> rank.rankAdapter.getCount() == 3));
		assertEquals("me", row(1, R.id.sItemInfo2));
		assertEquals("500", row(1, R.id.sItemTitle2));
		// score_update holds the score last posted.
		assertEquals(500, Prefs.getInt(rank, "score_update", 0));
		assertEquals("me", rank.getSharedPreferences("buldings_user", 0).getString("user", null));
		// The stored password differs from what was typed, yet PlayerData reads it back as typed.
		assertNotEquals("secret", rank.getSharedPreferences("buldings_user", 0).getString("password", null));
		assertEquals("secret", new PlayerData().getPassword());
	}

	@Test
	public void aTakenNameLogsInWithItsPasswordAndAWrongOneStoresNothing() {
		seed("taken", "pw", 900);
		openRanking(300);
		// A wrong password for a taken name gives the error toast and leaves both the posted score
		// and the stored user empty.
		submit("taken", "wrong");
		assertEquals("Name Exist or Password Error!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Prefs.getInt(rank, "score_update", 0));
		assertNull(rank.getSharedPreferences("buldings_user", 0).getString("user", null));

		// the reopened form: the taken name with its password logs in and posts
		submit("taken", "pw");
		// The form opened again after the error, so submit fills it once more.
		assertEquals("Submit OK!", ShadowToast.getTextOfLatestToast());
		assertEquals("taken", rank.getSharedPreferences("buldings_user", 0).getString("user", null));
		assertEquals(300, Prefs.getInt(rank, "score_update", 0));
	}

	@Test
	public void aScoreHeldBackByTheSubmitSpacingIsSentOnALaterVisit() {
		// The test later waits for score_update to reach 300 without any form, so it relies on the
		// seeded player synced into the preferences to stand as the logged-in user.
		seed("me", "secret", 100).syncPreferences(false);
		// Zero puts the last post far in the past, so the first visit is not held back.
		RankActivity.lastSubmitTime = 0;
		openRanking(300);
		assertTrue(launcher.runUntil(() -> Prefs.getInt(rank, "score_update", 0) == 300));
		// at once again, with more points: within five seconds nothing is sent
		openRanking(400);
		assertTrue(launcher.runUntil(() -> "me".equals(rank.myNameView.getText().toString())));
		assertEquals(300, Prefs.getInt(rank, "score_update", 0));
		// five seconds later
		RankActivity.lastSubmitTime -= 5000;
		openRanking(400);
		assertTrue(launcher.runUntil(() -> Prefs.getInt(rank, "score_update", 0) == 400));
	}

	@Test
	public void aServerThatDoesNotAnswerStoresNothing() {
		// The server is stopped before the submit, so the request gets no answer.
		server.stop();
		openRanking(300);
		submit("me", "secret");
		assertEquals("Network Error. Please try again!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Prefs.getInt(rank, "score_update", 0));
		assertNull(rank.getSharedPreferences("buldings_user", 0).getString("user", null));
	}

	@Test
	public void aQueryWithoutTheServersSignIsRefused() throws Exception {
		server.stop();
		server = new RankServer(0, "ANOTHER_KEY");
		// The property is set again before openRanking, so the ranking screen talks to the server
		// with the other key.
		System.setProperty("rank.server.url", server.url());
		openRanking(200);
		submit("me", "secret");
		// The toast shows the server's refusal text.
		assertEquals("sign error", ShadowToast.getTextOfLatestToast());
	}
}
