/*
 * Leaderboard screen. onCreate reads the stored total score: a player with no user name and a
 * score from 1 to 25000 sees the submit dialog first, and everyone else gets the list at once.
 * setupList builds the list with a loading footer; whenever the end is visible, RankScrollListener
 * starts a RankLoadThread that submits a newer score, fetches the player's rank and the next 20
 * rows into the static rankList, then messages RankHandler, which updates the views on the main
 * thread. rankList, allLoaded, loadThread and lastSubmitTime are the state these classes share.
 */
package com.cyrorio.studio;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.cyrorio.game.kongminglock.R;
import com.cyrorio.studio.crypto.Prefs;
import com.cyrorio.studio.net.PlayerData;
import com.cyrorio.studio.net.RankAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends Activity implements AdsMogoListener {

  /**
   * Static, so it outlives any one instance; onCreate clears it and RankLoadThread appends pages
   * of up to 20 rows.
   */
  public static ArrayList rankList = new ArrayList();
  AdsMogoLayout adLayout;
  ListView rankListView;
  private ViewGroup.LayoutParams wrapParams;
  private ViewGroup.LayoutParams matchParams;
  /**
   * At most one loader runs at a time: both places that start one check isAlive first.
   */
  Thread loadThread;
  /**
   * Loading row kept at the end of the list until RankHandler sees allLoaded.
   */
  LinearLayout footerView = null;

  /**
   * Replaced by RankHandler on message 3; its count is raised there as rows arrive.
   */
  RankAdapter rankAdapter = null;
  private List rankItems = new ArrayList();

  TextView myRankView;
  TextView myNameView;

  /**
   * Set by RankLoadThread when a fetch comes back with no rows and a null result; RankHandler then
   * removes the footer, and message 3 resets the flag.
   */
  boolean allLoaded = false;
  PlayerData playerData = null;
  /**
   * Built while the activity is constructed on the main thread, so RankHandler runs on the main
   * looper and may touch views.
   */
  protected Handler handler = new RankHandler(this);
  protected AbsListView.OnScrollListener scrollListener = new RankScrollListener(this);

  /**
   * Static, so throttling holds across instances: RankLoadThread submits only when more than 5000
   * ms have passed since this stamp.
   */
  static long lastSubmitTime;

  final void showSubmitDialog() {
    // Prefills name, password and country from playerData; any exception is printed and swallowed,
    // so a failure leaves no dialog on screen.
    try {
      View layout = LayoutInflater.from(this).inflate(R.layout.submit, null);
      EditText nameView = (EditText) layout.findViewById(R.id.submit_name);
      EditText pwView = (EditText) layout.findViewById(R.id.submit_pw);
      Spinner countryView = (Spinner) layout.findViewById(R.id.spinner_country);
      nameView.setText(this.playerData.getUserName());
      pwView.setText(this.playerData.getPassword());
      List list = new ArrayList();
      // Country names are copied into a List for the spinner's ArrayAdapter.
      for (int i = 0; i < this.playerData.countryNames.length; i++) {
        list.add(this.playerData.countryNames[i]);
      }
      ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      countryView.setSelection(0);
      countryView.setAdapter(adapter);
      // Once the adapter is set, the stored country id picks the spinner entry.
      countryView.setSelection(this.playerData.getCountryId());
      new AlertDialog.Builder(this).setTitle(getString(R.string.score) + " " + this.playerData.getScore()).setView(layout).setPositiveButton(R.string.submit, new SubmitClickListener2(this, nameView, pwView, countryView)).setNeutralButton(R.string.cancel, new CancelClickListener(this)).setOnCancelListener(new DialogCancelListener(this)).create().show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Posts the stored total score; null on success, else the error message.
   */
  final String postScore() {
    // Overwrites any score set earlier with the stored score_total, 0 if absent, and returns the
    // submit result unchanged.
    this.playerData.setScore(Prefs.getInt(this, "score_total", 0));
    return this.playerData.submitScore();
  }

  public final void setupList() {
    // Idempotent: once rankListView is set, later calls return at once, so the footer and adapter
    // are added only once.
    if (this.rankListView != null)
      return;
    this.rankListView = ((ListView) findViewById(R.id.rank_list));
    this.rankAdapter = new RankAdapter(this);
    this.matchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    ProgressBar progressBar = new ProgressBar(this);
    progressBar.setPadding(0, 0, 0, 0);
    TextView loadingText = new TextView(this);
    loadingText.setText("Loading...");
    loadingText.setTextSize(20.0F);
    loadingText.setGravity(Gravity.CENTER_VERTICAL);
    loadingText.setPadding(10, 0, 0, 0);
    LinearLayout loadingLayout = new LinearLayout(this);
    loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
    loadingLayout.addView(progressBar, this.wrapParams);
    loadingLayout.addView(loadingText, this.wrapParams);
    loadingLayout.setGravity(Gravity.CENTER_VERTICAL);
    this.footerView = new LinearLayout(this);
    this.footerView.addView(loadingLayout, this.matchParams);
    this.footerView.setGravity(Gravity.CENTER_VERTICAL);
    // The footer goes in before setAdapter, an order ListView required before API level 19.
    this.rankListView.addFooterView(this.footerView);
    this.rankListView.setAdapter(this.rankAdapter);
    // With only the footer in the list, first plus visible equals total, so the scroll listener
    // starts the first page load as soon as it is called.
    this.rankListView.setOnScrollListener(this.scrollListener);
  }

  @Override
  public Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform) {
    return null;
  }

  @Override
  public void onClickAd(String s) {
  }

  @Override
  public void onCloseAd() {
  }

  @Override
  public void onCloseMogoDialog() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Clearing the static list makes each new screen fetch from offset 0.
    rankList.clear();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_rank_list);
    this.playerData = new PlayerData();
    this.myRankView = ((TextView) findViewById(R.id.my_rank));
    this.myNameView = ((TextView) findViewById(R.id.my_name));
    int score = Prefs.getInt(this, "score_total", 0);
    // Example: no user name and a stored score of 1200 shows the submit dialog and skips setupList
    // here; a score of 0 or 30000, or an existing name, goes straight to the list.
    if ((this.playerData.getUserName() == null) && (score > 0) && (score <= 25000)) {
      this.playerData.setScore(score);
      showSubmitDialog();
    } else {
      setupList();
    }

    Button submitButton = (Button) findViewById(R.id.submit);
    // The listener keeps the score read above; later changes to the stored score do not reach it.
    submitButton.setOnClickListener(new SubmitClickListener(this, score));
    // The submit button stays in the layout but is hidden when there is no score.
    if (score == 0) {
      submitButton.setVisibility(View.INVISIBLE);
    }

    this.adLayout = new AdsMogoLayout(this, "YOUR_ADSMOGO_APP_ID", true);
    this.adLayout.setAdsMogoListener(this);
    // A full-screen RelativeLayout overlay holds the ad view on top of the list layout.
    RelativeLayout mRLayout = new RelativeLayout(this);
    RelativeLayout.LayoutParams layoutParamsFF = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    RelativeLayout.LayoutParams mLayoutParamsLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The ad view is pinned to the bottom.
    mLayoutParamsLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    mRLayout.addView(adLayout, mLayoutParamsLayout);
    this.addContentView(mRLayout, layoutParamsFF);
  }

  @Override
  protected void onDestroy() {
    if (adLayout != null) {
      // Stops the ad view's thread before the activity is torn down.
      adLayout.clearThread();
    }
    super.onDestroy();
  }

  @Override
  public void onFailedReceiveAd() {
  }

  @Override
  public void onRealClickAd() {
  }

  @Override
  public void onReceiveAd(ViewGroup group, String s) {
  }

  @Override
  public void onRequestAd(String s) {
  }

}
