/*
 * Scores a finished level when it receives message 0, from the milliseconds between the activity's
 * startTime and endTime. It keeps the best score per level and a running total in Prefs, and
 * unlocks the next level. It then shows a result dialog that can't be cancelled. Each button
 * listener is given this handler so it can reach the activity and its renderer. Any other message
 * code is ignored.
 */
package com.cyrorio.game.kongminglock;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.studio.crypto.Prefs;

final class LevelResultHandler extends Handler {
	final MainActivity activity;

	LevelResultHandler(final MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 消息处理函数
	 */
	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 0) {
			// level completed: score by elapsed milliseconds
			long elapsed = activity.endTime - activity.startTime;
			int level = activity.renderer.boardType;
			int fullScoreTime = MainActivity.LEVEL_PARAMS[level][0] * 1000;
			int score = 100;
			// Milliseconds per point between full-score time and minimum-score time. For level 0,
			// {5,120} gives 115000 / 900 = 127 after integer division.
			int step = ((MainActivity.LEVEL_PARAMS[level][1] - MainActivity.LEVEL_PARAMS[level][0]) * 1000) / 900;
			if (elapsed <= fullScoreTime) {
				score = 1000;
			} else if (elapsed >= MainActivity.LEVEL_PARAMS[level][1] * 1000) {
				score = 100;
			} else {
				// Linear falloff from 999. For example, level 0 with 60000 ms elapsed gives 999 -
				// (60000 - 5000) / 127 = 999 - 433 = 566.
				score = (int) (999L - (elapsed - MainActivity.LEVEL_PARAMS[level][0] * 1000) / step);
			}
			int currentScore = Prefs.getInt(activity, "score_level" + level, 0);
			int totalScore = Prefs.getInt(activity, "score_total", 0);
			// Only an improvement is stored. The total grows by the difference, so a stored 500
			// replaced by 566 adds 66 to the total.
			if (currentScore < score) {
				Prefs.putInt(activity, "score_level"
						+ level, score);
				totalScore += score - currentScore;
				Prefs.putInt(activity, "score_total", totalScore);
			}
			activity.unlockNextLevel(activity.renderer.boardType);
			LayoutInflater factory = LayoutInflater.from(activity);
			View layout = factory.inflate(R.layout.congratulaion, null);
			((TextView) layout.findViewById(R.id.con_level)).setText(String.valueOf(activity.renderer.boardType+1));
			((ImageView) layout.findViewById(R.id.con_kongming))
					.setBackgroundResource(MainActivity.LEVEL_IMAGES[level]);
			// Index 24 is the last of the 25 levels. Only earlier levels get a next-level button,
			// so loading boardType+1 stays inside LEVEL_PARAMS.
			if(level < 24){
				String showMessage = new StringBuilder().append(activity.getString(R.string.total))
				.append(" ").append(activity.getString(R.string.score)).append(totalScore)
				.append("\r\n").append(activity.getString(R.string.level)).append(" ")
				.append(level+1).append(" ").append(activity.getString(R.string.score))
				.append(score).toString();
				// The dialog can't be cancelled, so the player must pick exit, replay or next
				// level.
				new AlertDialog.Builder(activity).setTitle(showMessage)
						.setView(layout)
						.setPositiveButton(R.string.exit, new FinishOnClickListener(this))
						.setNeutralButton(R.string.replay, new ReplayOnClickListener(this))
						.setNegativeButton(R.string.next_level, new NextLevelOnClickListener(this))
						.setCancelable(false).create()
						.show();
			}else{
				new AlertDialog.Builder(activity).setTitle("Congratulations!")
				.setView(layout)
				.setPositiveButton(R.string.exit, new FinishGameOnClickListener(this))
				.setNegativeButton(R.string.replay, new RestartOnClickListener(this))
				.setCancelable(false).create()
				.show();
			}
		}
	}
	
	
}
