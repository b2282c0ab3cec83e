/*
 * Opens the level of the tapped grid cell through LevelActivity.openLevel. That call decides
 * whether the level starts or is reported as locked.
 */
package com.cyrorio.game.kongminglock;

import android.view.View;
import android.widget.AdapterView;

/** Opens the tapped level of the grid. */
final class LevelItemClickListener implements AdapterView.OnItemClickListener {
	final LevelActivity activity;

	LevelItemClickListener(LevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the item's global level rather than the grid position. In the hard grid, position
		// 0 holds level 17.
		LevelActivity.openLevel(activity, ((LevelItem) parent.getItemAtPosition(position)).level);
	}
}
