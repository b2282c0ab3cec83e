/*
 * Cancels whichever dialog's button was clicked; Dialogs uses it for the tutorial's Back button
 * and the exit prompt's Cancel button.
 */
package com.cyrorio.studio.dialog;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

	final Dialogs owner;

	CancelListener(Dialogs dialogs) {
		owner = dialogs;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
