package com.cyrorio.studio.dialog;

import android.content.DialogInterface;

import com.cyrorio.studio.GameContext;

/**
 * Confirms the exit: closes the dialog and finishes the game activity.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
	final Dialogs owner;

	ExitClickListener(Dialogs dialogs) {
		owner = dialogs;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissed before finish so the dialog does not outlive the window of the finishing
		// activity.
		dialog.dismiss();
		GameContext.getActivity().finish();
	}
}
