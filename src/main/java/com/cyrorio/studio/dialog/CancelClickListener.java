/*
 * Handles the Cancel button of the score submission form by cancelling the dialog it belongs to;
 * nothing else changes.
 */
package com.cyrorio.studio.dialog;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final ScoreDialog owner;

	CancelClickListener(ScoreDialog scoreDialog) {
		owner = scoreDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
