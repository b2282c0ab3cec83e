/*
 * Jumps the ranking list to the page holding the player's own rank, logging in first when no user
 * id is stored. Login or rank-lookup failures come back as a message string, which is shown as a
 * toast instead of changing the list.
 */
package com.cyrorio.studio.dialog;

import android.view.View;
import android.widget.Toast;

import com.cyrorio.studio.GameContext;

final class FirstPageClickListener implements View.OnClickListener {
	FirstPageClickListener(ScoreDialog scoreDialog) {
		owner = scoreDialog;
	}

	final ScoreDialog owner;

	@Override
	public final void onClick(View view) {

		// user the first time reached the rank,
		if (ScoreDialog.gameData.getUserId().length() <= 0) {
			String str = ScoreDialog.gameData.login();
			if (str != null) {
				Toast.makeText(
						GameContext.getActivity().getApplicationContext(), str,
						Toast.LENGTH_LONG).show();
				return;
			}
		}
		String str = ScoreDialog.gameData.fetchPlayerRank();
		if (str == null) {
			int rank = Integer.parseInt(ScoreDialog.gameData.rank);
			// Integer division rounds down to a multiple of the page size 20: rank 47 gives page
			// start 40.
			rank = rank / 20;
			rank *= 20;
			owner.populateRankList(rank);
		} else {
			Toast.makeText(GameContext.getActivity().getApplicationContext(),
					str, Toast.LENGTH_LONG).show();
		}
	}
}
