/*
 * Runnable that LevelSelectScene posts to the UI thread to show a short toast saying a level is
 * locked; the text joins two string resources around the 1-based level number, so index 4 shows as
 * 5.
 */
package com.cyrorio.studio.scene;

import android.widget.Toast;

import com.cyrorio.game.kongminglock.R;
import com.cyrorio.studio.GameContext;

final class LockedLevelToast implements Runnable {
    final LevelSelectScene scene;

    private final int levelIndex;

    LockedLevelToast(LevelSelectScene scene, int levelIndex) {
        this.scene = scene;
        this.levelIndex = levelIndex;
    }

    @Override
    public final void run() {
        Toast.makeText(
                        GameContext.getActivity()
                                .getApplicationContext(),
                        GameContext.getActivity()
                                .getString(R.string.level) + " " + (levelIndex + 1) + " " + GameContext.getActivity().getString(R.string.is_locked),
                        Toast.LENGTH_SHORT)
                .show();
    }
}
