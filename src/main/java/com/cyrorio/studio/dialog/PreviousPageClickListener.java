/*
 * Moves the ranking back one page of 20; from a start below 20 nothing happens, so the start never
 * goes negative.
 */
package com.cyrorio.studio.dialog;

import android.view.View;

final class PreviousPageClickListener implements View.OnClickListener {

	final ScoreDialog owner;

	PreviousPageClickListener(ScoreDialog scoreDialog) {
		owner = scoreDialog;
	}

	@Override
	public final void onClick(View view) {
		int start = ScoreDialog.gameData.getRankStart();
		if (start >= 20) {
			start -= 20;
			owner.populateRankList(start);
		}
	}

}
