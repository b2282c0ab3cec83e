/*
 * Click handler that restarts the current board: it shows the board's one-based number, reloads it
 * in the renderer and resets the start time.
 */
package com.cyrorio.game.kongminglock;

import android.view.View;

/** 关卡点击监听 */
final class LevelClickListener implements View.OnClickListener {
  final MainActivity activity;

  LevelClickListener(MainActivity main) {
    this.activity = main;
  }

  @Override
  public final void onClick(View v) {
    // boardType is zero-based, so board 0 is shown as "1".
    activity.levelText.setText("" + (activity.renderer.boardType + 1));
    activity.renderer.loadBoard(activity.renderer.boardType);
    activity.startTime = System.currentTimeMillis();
  }
}
