/*
 * Routes messages to the score dialogs on the handler's thread: what 1 stores arg1 as the score
 * and opens the submit form, what 2 opens the ranking at page start arg1; other codes are ignored.
 */
package com.cyrorio.studio.dialog;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final ScoreDialog owner;

	MessageHandler(ScoreDialog scoreDialog) {
		owner = scoreDialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case (1):// submit score
			ScoreDialog.gameData.setScore(msg.arg1);
			ScoreDialog.showSubmitDialog(owner);
			break;
		case (2):// ranking list
			ScoreDialog.showRankDialog(owner, msg.arg1);
			break;
		default:
			break;
		}
	}
}
