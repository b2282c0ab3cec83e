/*
 * Closes the ranking dialog and first clears the owner's rankView, so later populateRankList calls
 * return false instead of filling a list that is gone.
 */
package com.cyrorio.studio.dialog;

import android.content.DialogInterface;

final class CloseRankListener implements DialogInterface.OnClickListener {
	final ScoreDialog owner;

	CloseRankListener(ScoreDialog scoreDialog) {
		owner = scoreDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.rankView = null;
		dialog.cancel();
	}
}
