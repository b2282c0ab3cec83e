/*
 * Runnable that LevelSelectScene posts to the UI thread when back is pressed; it makes the ad
 * layout from GameContext invisible, and does nothing if there is none.
 */
package com.cyrorio.studio.scene;

import android.view.View;

import com.adsmogo.adview.AdsMogoLayout;
import com.cyrorio.studio.GameContext;

final class HideAdsTask implements Runnable {

    final LevelSelectScene scene;

    HideAdsTask(final LevelSelectScene scene) {
        this.scene = scene;
    }

    @Override
    public final void run() {
        // hide the ad layout
        final AdsMogoLayout adLayout = GameContext.getAdLayout();
        if (adLayout != null) {// 隐藏adView
            adLayout.setVisibility(View.INVISIBLE);
        }
    }
}
