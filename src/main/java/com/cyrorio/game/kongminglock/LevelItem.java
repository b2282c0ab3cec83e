package com.cyrorio.game.kongminglock;

import android.graphics.drawable.Drawable;

/**
 * One cell of the level grid: its icon, the overlay for its state and its global level index.
 */
final class LevelItem {
	Drawable icon;
	/**
	 * May be null, and then the overlay view shows no image.
	 */
	Drawable overlay;
	final int level;
	/**
	 * 0 done, 1 open, 2 locked, as the level prefs hold them.
	 */
	int state;

	LevelItem(Drawable icon, int level, int state) {
		this.icon = icon;
		this.level = level;
		this.state = state;
	}
}
