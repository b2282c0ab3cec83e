/*
 * Background loader for RankActivity. For a named player it first submits the stored total if it
 * beats the last recorded upload, at most once per 5 seconds, then fetches the player's rank.
 * Unless every row is loaded, it then fetches the next 20 ranking rows, posting messages 2, 1 and
 * 0 to the activity's handler.
 */
package com.cyrorio.studio;

import com.cyrorio.studio.crypto.Prefs;

import java.util.HashMap;

final class RankLoadThread extends Thread {

  final RankActivity activity;

  RankLoadThread(RankActivity main) {
    this.activity = main;
  }

  @Override
  public final void run() {
    if (activity.playerData.getUserName() != null) {
      String str = null;
      int scoreTmp = Prefs.getInt(activity, "score_total", 0);
      int scoreCache = Prefs.getInt(activity, "score_update", 0);
      // Example: score_total 1200 with score_update 900 submits; equal values, 0, or anything
      // above 25000 skip the submit.
      if (scoreCache < scoreTmp && scoreTmp > 0 && scoreTmp <= 25000) {
        activity.playerData.setScore(scoreTmp);
        // submit at most once every 5 seconds
        boolean submited = false;
        if (System.currentTimeMillis() - RankActivity.lastSubmitTime > 5000L) {
          RankActivity.lastSubmitTime = System.currentTimeMillis();
          submited = true;
        }
        if (submited) {
          str = activity.playerData.submitScore();
        }
        // A null result from a submit counts as success; a submit that throttling skipped is not
        // recorded, so a later visit sends the score.
        if (submited && str == null) {
          Prefs.putInt(activity, "score_update", scoreTmp);
          activity.handler.sendEmptyMessage(2);
        }
      }
      activity.playerData.fetchPlayerRank();
      activity.handler.sendEmptyMessage(1);
    }
    if (!activity.allLoaded) {
      Object set[] = new Object[20];
      int i = RankActivity.rankList.size();
      // The offset is the number of rows already held, so with 40 rows the call asks for rows 40
      // to 59.
      String str = activity.playerData.fetchRanking(set, i, 20);
      // A null result with an empty first slot marks the end; a non-null result with no rows adds
      // nothing and leaves allLoaded false, so the next scroll tries again.
      if (str == null && set[0] == null) {
        activity.allLoaded = true;
      } else {
        // Rows are copied up to the first empty slot, so a short final page adds fewer than 20.
        for (int j = 0; j < 20 && set[j] != null; j++) {
          RankActivity.rankList.add((HashMap) set[j]);
        }
      }
      activity.handler.sendEmptyMessage(0);
    }
  }
}
