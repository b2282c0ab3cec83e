/*
 * Shows a full-screen themed background with a locale-dependent overlay while the game finishes
 * loading. The constructor builds everything through onEnter. Each later pollTransition call
 * checks GameContext and, once loading is reported, requests a replace with the shared menu scene;
 * until then it defers to the base Scene.
 */
package com.cyrorio.studio.scene;

import com.cyrorio.studio.GameContext;
import com.cyrorio.studio.SceneSwitchException;
import com.cyrorio.studio.Scene;
import com.cyrorio.studio.TextureManager;

import java.util.Locale;

import org.andengine.ui.activity.BaseGameActivity;

/**
 * Background-only scene that stays up until GameContext reports loaded.
 */
public final class IntroScene extends Scene {

	public IntroScene() {
		onEnter();
	}

	@Override
	public final boolean onEnter() {
		super.onEnter();

		org.andengine.opengl.c.d.d overlayImage;
		// Chinese locales take overlay region 2 of the background source and every other language
		// takes region 1, while region 0 is always the base image.
		if (Locale.getDefault().getLanguage().equals("zh")) {
			overlayImage = TextureManager.getTextureRegion(
					GameContext.getBgSource(), 2);
		} else {
			overlayImage = TextureManager.getTextureRegion(
					GameContext.getBgSource(), 1);
		}

		BaseGameActivity activity = GameContext.getActivity();
		org.andengine.c.d.d backgroundImage = new org.andengine.c.d.d(0.0f,
				0.0f, TextureManager.getTextureRegion(GameContext.getBgSource(), 0),
						activity.h());
		backgroundImage.d(GameContext.getScreenWidth(), GameContext
				.getScreenHeight());
		// The overlay is built as a second sprite at (0, 0) and handed to the base sprite, so both
		// start at the same corner.
		backgroundImage.b(new org.andengine.c.d.d(0.0f, 0.0f,
				overlayImage, activity.h()));

		setBackground(new org.andengine.c.b.a.d(backgroundImage));
		return true;
	}

	@Override
	public final SceneSwitchException pollTransition(float interval) {
		// Checked every poll; as long as isLoaded stays true, each poll returns a new transition.
		if (GameContext.isLoaded()) {
			return new SceneSwitchException(SceneSwitchException.SCENE_REPLACE, GameContext.getMenuScene());
		}

		return super.pollTransition(interval);
	}

	@Override
	public final boolean onExit() {
		super.onExit();
		return true;
	}
}
