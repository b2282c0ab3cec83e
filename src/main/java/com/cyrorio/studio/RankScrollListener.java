/*
 * Scroll listener that starts a RankLoadThread whenever the last list entry, the loading footer
 * included, is on screen.
 */
package com.cyrorio.studio;

import android.widget.AbsListView;

final class RankScrollListener implements AbsListView.OnScrollListener {
  final RankActivity activity;

  RankScrollListener(RankActivity main) {
    this.activity = main;
  }

  @Override
  public final void onScroll(AbsListView mView, int firstItem, int visibleItemCount, int totalItemCount) {
    if (firstItem + visibleItemCount == totalItemCount) {
      // A new loader starts only when none exists or the previous one has finished.
      if ((activity.loadThread == null) || (!activity.loadThread.isAlive())) {
        activity.loadThread = new RankLoadThread(activity);
        activity.loadThread.start();
      }
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView mView, int mScrollState) {
  }
}
