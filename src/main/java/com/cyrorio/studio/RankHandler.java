/*
 * Main-thread handler for RankActivity with four message codes: 0 refreshes rows, 1 shows the
 * player's name and rank, 2 reports a successful submit, and 3 restarts the list.
 */
package com.cyrorio.studio;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyrorio.studio.net.RankAdapter;

final class RankHandler extends Handler {

  final RankActivity activity;

  RankHandler(RankActivity main) {
    this.activity = main;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == 0) {
      // count only grows, and only while it is at most 10000: a count of 40 with 60 rows becomes
      // 60, while a count of 10001 stays put.
      if (activity.rankAdapter.count <= 10000 && activity.rankAdapter.count < RankActivity.rankList.size()) {
        activity.rankAdapter.count = RankActivity.rankList.size();
      }
      if (activity.allLoaded) {
        activity.rankListView.removeFooterView(activity.footerView);
      }
      activity.rankAdapter.notifyDataSetChanged();
    } else if (1 == msg.what) {
      if (activity.playerData.playerName != null) {
        activity.myNameView.setText(activity.playerData.playerName);
      }
      if (activity.playerData.rank != null) {
        activity.myRankView.setText(activity.playerData.rank);
      }
    } else if (2 == msg.what) {
      Toast.makeText(activity.getApplicationContext(), "Submit OK!", Toast.LENGTH_LONG).show();
    } else if (3 == msg.what) {
      // Reset: the static rows and the flag are cleared, the footer is removed and re-added so it
      // appears once, a fresh adapter is installed, and a loader starts unless one is still
      // running.
      RankActivity.rankList.clear();
      activity.allLoaded = false;
      activity.rankListView.removeFooterView(activity.footerView);
      activity.rankListView.addFooterView(activity.footerView);
      activity.rankAdapter = new RankAdapter(activity);
      activity.rankListView.setAdapter(activity.rankAdapter);
      if ((activity.loadThread == null) || (!activity.loadThread.isAlive())) {
        activity.loadThread = new RankLoadThread(activity);
        activity.loadThread.start();
        return;
      }
    }
  }
}
