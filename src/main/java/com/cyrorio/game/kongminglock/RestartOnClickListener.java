/*
 * Replay button of the final-level dialog: it reloads the current board, keeps its label number,
 * resets startTime so the replay is timed from now, and closes the dialog.
 */
package com.cyrorio.game.kongminglock;

import android.content.DialogInterface;

final class RestartOnClickListener implements DialogInterface.OnClickListener{

	final LevelResultHandler handler;
	
	RestartOnClickListener(final LevelResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		handler.activity.levelText.setText(""+(handler.activity.renderer.boardType+1));
		handler.activity.renderer.loadBoard(handler.activity.renderer.boardType);
        handler.activity.startTime = System.currentTimeMillis();
		dialog.cancel();
		dialog.dismiss();
	}

}
