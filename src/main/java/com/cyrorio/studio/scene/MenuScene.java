/*
 * Builds the main menu over the themed background: a title, play, rank, exit and options buttons,
 * then routes their clicks. Every button reports to a(a_2). Exit posts ExitTask and rank starts
 * RankActivity at once, while play and options only set flags. A later pollTransition call
 * consumes those flags, pushing the options or level-select scene, and for play it also posts
 * ShowAdTask to reveal the ad layout.
 */
package com.cyrorio.studio.scene;

import android.content.Intent;
import android.util.Log;

import com.cyrorio.studio.GameContext;
import com.cyrorio.studio.RankActivity;
import com.cyrorio.studio.SceneSwitchException;
import com.cyrorio.studio.Scene;
import com.cyrorio.studio.TextureManager;

import java.util.Locale;

import org.andengine.c.d.a_2;
import org.andengine.ui.activity.BaseGameActivity;

public final class MenuScene extends Scene implements org.andengine.c.d.b {

	private a_2 playButton;
	private a_2 exitButton;
	private a_2 optionsButton;
	private a_2 rankButton;

	/**
	 * Background and resource source indexes are captured in onEnter, and every button region
	 * comes from resourceSet.
	 */
	private int themeId = -1;
	private int resourceSet = -1;
	/**
	 * Each is set on click and cleared in pollTransition, so one click yields one push; if both
	 * are set, options wins and play waits for the next poll.
	 */
	private boolean optionsRequested = false;
	private boolean playRequested = false;

	public MenuScene() {
		onEnter();
	}

	@Override
	public final void a(a_2 buttonSprite) {
		// Buttons are told apart with equals against the stored fields, so this relies on onEnter
		// having built them.
		Log.i("SSStart", "onClick");
		if (buttonSprite.equals(playButton)) {
			playRequested = true;
		} else if (buttonSprite.equals(exitButton)) {
			GameContext.getActivity().runOnUiThread(new ExitTask(this));
		} else if (buttonSprite.equals(optionsButton)) {
			optionsRequested = true;
		} else if (buttonSprite.equals(rankButton)) {
			// Rank opens a separate activity directly instead of going through a scene transition.
			Intent rankIntent = new Intent();
			rankIntent.setClass(GameContext.getActivity(), RankActivity.class);
			GameContext.getActivity().startActivity(rankIntent);
		}
	}

	@Override
	public final boolean onEnter() {
		super.onEnter();

		int screenWidth = GameContext.getScreenWidth();
		int screenHeight = GameContext.getScreenHeight();
		BaseGameActivity activity = GameContext.getActivity();
		themeId = GameContext.getBgSource();
		resourceSet = GameContext.getResSource();

		org.andengine.opengl.c.d.d overlayImage;
		org.andengine.opengl.c.d.d playImage;
		org.andengine.opengl.c.d.d playPressImage;
		org.andengine.opengl.c.d.d rankImage;
		org.andengine.opengl.c.d.d rankPressImage;
		// Chinese locales take overlay 2 and button images one index higher (34/36, 23/25) than
		// other languages (33/35, 22/24).
		if (Locale.getDefault().getLanguage().equals("zh")) {
			overlayImage = TextureManager.getTextureRegion(
					GameContext.getBgSource(), 2);
			playImage = TextureManager.getTextureRegion(resourceSet, 34);
			playPressImage = TextureManager.getTextureRegion(resourceSet, 36);
			rankImage = TextureManager.getTextureRegion(resourceSet, 23);
			rankPressImage = TextureManager.getTextureRegion(resourceSet, 25);
		} else {
			overlayImage = TextureManager.getTextureRegion(
					GameContext.getBgSource(), 1);
			playImage = TextureManager.getTextureRegion(resourceSet, 33);
			playPressImage = TextureManager.getTextureRegion(resourceSet, 35);
			rankImage = TextureManager.getTextureRegion(resourceSet, 22);
			rankPressImage = TextureManager.getTextureRegion(resourceSet, 24);
		}

		org.andengine.c.d.d backgroundImage = new org.andengine.c.d.d(0.0f,
						0.0f, TextureManager.getTextureRegion(themeId, 0),
						activity.h());
		backgroundImage.d(screenWidth, screenHeight);
		backgroundImage.b(new org.andengine.c.d.d(0.0f, 0.0f, overlayImage,
				activity.h()));
		setBackground(new org.andengine.c.b.a.d(backgroundImage));

		// Title y is half the height minus 218, but at least 105: height 800 gives 182, and height
		// 480 gives 105.
		attachChild(new org.andengine.c.d.d(80.0f, Math.max(screenHeight / 2 - 218, 105), TextureManager
				.getTextureRegion(resourceSet, 32), activity.h()));

		// Play y is half the height plus 128, capped at height minus 300: 800 gives 500, and 1280
		// gives 768.
		playButton = new a_2(66.0f, Math.min(screenHeight / 2 + 128, screenHeight - 300),
				playImage, playPressImage, activity.h(), this);

		// Rank's y is read from the already built play button plus 125, so play must be created
		// first.
		rankButton = new a_2(122.0f, playButton.m() + 125.0f, rankImage, rankPressImage,
				activity.h(), this);

		// Exit and options share the row at height minus 112, which is 688 on an 800-high screen.
		exitButton = new a_2(23.0f, screenHeight - 112,
				TextureManager.getTextureRegion(resourceSet, 0),
				TextureManager.getTextureRegion(resourceSet, 1), activity
						.h(), this);

		optionsButton = new a_2(370.0f, screenHeight - 112,
				TextureManager.getTextureRegion(resourceSet, 6),
				TextureManager.getTextureRegion(resourceSet, 7), activity
						.h(), this);

		attachChild(playButton);
		attachChild(rankButton);
		attachChild(exitButton);
		attachChild(optionsButton);
		
		registerTouchArea(playButton);
		registerTouchArea(rankButton);
		registerTouchArea(exitButton);
		registerTouchArea(optionsButton);

		return true;
	}

	@Override
	public final SceneSwitchException pollTransition(float interval) {
		if (optionsRequested) {
			optionsRequested = false;

			return new SceneSwitchException(SceneSwitchException.SCENE_PUSH, GameContext.getOptionsScene());
		}

		if (playRequested) {
			playRequested = false;
			// Android views must be changed on the UI thread, so the ad reveal is posted rather
			// than done here.
			GameContext.getActivity().runOnUiThread(new ShowAdTask(this));
			
			return new SceneSwitchException(SceneSwitchException.SCENE_PUSH, GameContext.getLevelSelectScene());
		}

		return super.pollTransition(interval);
	}

	@Override
	public final boolean onExit() {
		return true;
	}
}
