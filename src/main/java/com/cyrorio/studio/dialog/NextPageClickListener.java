/*
 * Advances the ranking by one page of 20 from the stored rank start; when that page comes back
 * empty, populateRankList leaves the list unchanged.
 */
package com.cyrorio.studio.dialog;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {

	final ScoreDialog owner;

	NextPageClickListener(ScoreDialog scoreDialog) {
		owner = scoreDialog;
	}

	@Override
	public final void onClick(View view) {
		int start = ScoreDialog.gameData.getRankStart();
		start += 20;
		owner.populateRankList(start);
	}

}
