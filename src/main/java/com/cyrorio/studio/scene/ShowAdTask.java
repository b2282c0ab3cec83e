/*
 * Runs on the UI thread after Play is pressed, making the shared ad layout visible.
 */
package com.cyrorio.studio.scene;

import android.view.View;

import com.adsmogo.adview.AdsMogoLayout;
import com.cyrorio.studio.GameContext;

final class ShowAdTask implements Runnable {

	final MenuScene scene;
	
	ShowAdTask(MenuScene scene) {
		this.scene = scene;
	}
	
	public final void run() {
		AdsMogoLayout adLayout = GameContext.getAdLayout();
		// When there is no ad layout, nothing happens.
		if(adLayout != null)
			adLayout.setVisibility(View.VISIBLE);
	}

}
