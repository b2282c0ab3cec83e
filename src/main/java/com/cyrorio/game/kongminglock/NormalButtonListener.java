/*
 * Handles a tap on the normal button. It sets difficulty 1 before the button and grid refreshes,
 * which read that value.
 */
package com.cyrorio.game.kongminglock;

import android.view.View;

/** Shows the normal levels and highlights their button. */
final class NormalButtonListener implements View.OnClickListener {
	final LevelActivity activity;

	NormalButtonListener(LevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.difficulty = 1;
		activity.updateDifficultyButtons();
		activity.updateGridAdapter();
	}
}
