/*
 * Saves the touch-accuracy slider into the "setting" preferences on every value change. The start
 * and stop touch callbacks are empty.
 */
package com.cyrorio.game.kongminglock;

import android.content.Context;
import android.widget.SeekBar;

/** Stores the slider's value (0-100) as the "mod Touch Accuracy" setting. */
final class TouchAccuracyListener implements SeekBar.OnSeekBarChangeListener {
	final SettingActivity activity;

	TouchAccuracyListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The key must match the one the play screen reads. Progress from code is saved too,
		// because fromUser is not checked.
		activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("mod Touch Accuracy", progress).commit();
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
