/*
 * Exit button of the level-result dialog: it finishes the handler's activity with no transition
 * animation, because both ids are zero, then cancels and dismisses the dialog.
 */
package com.cyrorio.game.kongminglock;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener{

	final LevelResultHandler handler;
	
	FinishOnClickListener(final LevelResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		handler.activity.finish();
		handler.activity.overridePendingTransition(0, 0);
		dialog.cancel();
		dialog.dismiss();
	}

}
