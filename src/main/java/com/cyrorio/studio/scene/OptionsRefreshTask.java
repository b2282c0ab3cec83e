/*
 * Runs on the UI thread when the options screen's material preview is pressed, showing the
 * material dialog.
 */
package com.cyrorio.studio.scene;

import com.cyrorio.studio.GameContext;

final class OptionsRefreshTask implements Runnable {
	final OptionsScene scene;

	OptionsRefreshTask(OptionsScene scene) {
		this.scene = scene;
	}

	public final void run() {
		GameContext.getDialogs().showMaterialDialog();
	}
}
