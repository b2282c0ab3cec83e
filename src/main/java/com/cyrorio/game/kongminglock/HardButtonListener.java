/*
 * Handles a tap on the hard button. It sets difficulty 2 before refreshing the difficulty buttons
 * and the level grid, since both of those read it.
 */
package com.cyrorio.game.kongminglock;

import android.view.View;

/** Shows the hard levels and highlights their button. */
final class HardButtonListener implements View.OnClickListener {
	final LevelActivity activity;

	HardButtonListener(LevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.difficulty = 2;
		activity.updateDifficultyButtons();
		activity.updateGridAdapter();
	}
}
