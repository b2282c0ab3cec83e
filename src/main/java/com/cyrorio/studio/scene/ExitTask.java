/*
 * Runs on the UI thread for MenuScene's exit button, requesting exit through the dialogs.
 */
package com.cyrorio.studio.scene;

import com.cyrorio.studio.GameContext;

final class ExitTask implements Runnable {

	final MenuScene scene;
	
	ExitTask(MenuScene scene) {
		this.scene = scene;
	}
	
	public final void run() {
		GameContext.getDialogs().requestExit();
	}
}
