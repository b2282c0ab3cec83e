/*
 * Run on the UI thread by MainActivity; passes the activity, the localized loading text, a
 * ResourceLoadTask and a LoadCallback to one library call.
 */
package com.cyrorio.studio;

import com.cyrorio.game.kongminglock.R;

final class LoadSceneRunnable implements Runnable {
  final MainActivity activity;

  LoadSceneRunnable(MainActivity main) {
    activity = main;
  }

  @Override
  public final void run() {
    org.andengine.e.a_2.a(activity, activity.getString(R.string.loading), new ResourceLoadTask(this), new LoadCallback(this));
  }
}
