/*
 * Submit-button handler that reopens the submit dialog for the score captured when RankActivity
 * was created.
 */
package com.cyrorio.studio;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

  final RankActivity activity;
  private final int score;

  SubmitClickListener(RankActivity main, int score) {
    this.activity = main;
    this.score = score;
  }

  @Override
  public final void onClick(View view) {
    // Only scores from 1 to 25000 count; 0 or 30000 does nothing.
    if (score > 0 && score <= 25000) {
      activity.playerData.setScore(score);
      activity.showSubmitDialog();
    }
  }
}
