/*
 * Handles a tap on the easy button. It sets difficulty 0 first, because the button refresh and the
 * grid refresh that follow both read that value.
 */
package com.cyrorio.game.kongminglock;

import android.view.View;

/** Shows the easy levels and highlights their button. */
final class EasyButtonListener implements View.OnClickListener {
	final LevelActivity activity;

	EasyButtonListener(LevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.difficulty = 0;
		activity.updateDifficultyButtons();
		activity.updateGridAdapter();
	}
}
