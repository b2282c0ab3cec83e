/*
 * Builds the settings screen from the private "setting" preferences: a music toggle, two accuracy
 * sliders, a material preview and a back button. onEnter reads the stored values to place the
 * widgets. Button clicks arrive at a(a_2), while drags on the slider bars and presses on the
 * preview are handled in a(touchEvent, region), which writes changed values straight back. The
 * back button and the back key only raise a flag, which the next pollTransition turns into a pop.
 * refreshMaterial reloads the preview from the stored "material" index.
 */
package com.cyrorio.studio.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.cyrorio.studio.GameContext;
import com.cyrorio.studio.SceneSwitchException;
import com.cyrorio.studio.Scene;
import com.cyrorio.studio.TextureManager;
import com.cyrorio.studio.ui.ButtonSprite;

import java.util.Locale;

import org.andengine.c.d.a_2;
import org.andengine.ui.activity.BaseGameActivity;

public final class OptionsScene extends Scene implements org.andengine.c.b.b, org.andengine.c.d.b {

	/**
	 * The two track regions are adjusted again on every slider move, and materialTexture is
	 * replaced whenever the preview is refreshed.
	 */
	private org.andengine.opengl.c.d.b materialTexture;
	private org.andengine.opengl.c.d.b touchTrackTexture;
	private org.andengine.opengl.c.d.b moveTrackTexture;
	private org.andengine.c.d.d materialSprite;
	private org.andengine.c.d.d touchBarSprite;
	private org.andengine.c.d.d moveBarSprite;
	private org.andengine.c.d.d touchTrackSprite;
	private org.andengine.c.d.d moveTrackSprite;
	private org.andengine.c.d.d touchKnobSprite;
	private org.andengine.c.d.d moveKnobSprite;
	private ButtonSprite musicButton;
	private a_2 backButton;
	/**
	 * Time of the last material press that got through; it starts at 0 and changes only when a
	 * press passes.
	 */
	private float lastPressTime;

	private int themeId = -1;
	private int resourceSet = -1;
	/**
	 * Index returned by addPackSource("SET"); refreshMaterial reads regions from it, so a
	 * successful onEnter must set it first.
	 */
	private int materialSet = -1;
	/**
	 * Set by the back button or back key and cleared by pollTransition, so one press yields one
	 * pop.
	 */
	private boolean backPressed = false;

	public OptionsScene() {
		onEnter();
	}

	@Override
	public final void a(a_2 buttonSprite) {
		// Flips the stored "music" flag, which counts as false when absent, and commits it
		// synchronously before changing the button.
		if (buttonSprite.equals(musicButton)) {
			SharedPreferences preferences = GameContext.getActivity()
					.getSharedPreferences("setting", Context.MODE_PRIVATE);
			boolean enable = !preferences.getBoolean("music", false);
			preferences.edit().putBoolean("music", enable).commit();

			// The visual state flips on its own, apart from the stored value: any state other than
			// PRESSED becomes PRESSED, and PRESSED goes back to NORMAL.
			if (musicButton.getButtonState() != org.andengine.c.d.c.PRESSED) {
				musicButton.setButtonState(org.andengine.c.d.c.PRESSED);
			} else {
				musicButton.setButtonState(org.andengine.c.d.c.NORMAL);
			}
		} else if (buttonSprite.equals(backButton)) {
			backPressed = true;
		}
	}

	@Override
	public final boolean onEnter() {
		super.onEnter();
		setOnAreaTouchListener(this);

		// A negative index stops setup here, with nothing attached and no touch area registered,
		// and onEnter returns false.
		materialSet = TextureManager.addPackSource("SET");
		if (materialSet < 0) {
			return false;
		}

		int screenWidth = GameContext.getScreenWidth();
		int screenHeight = GameContext.getScreenHeight();
		BaseGameActivity activity = GameContext.getActivity();
		themeId = GameContext.getBgSource();
		resourceSet = GameContext.getResSource();

		org.andengine.opengl.c.d.d overlayImage;
		org.andengine.opengl.c.d.d musicTextImage;
		org.andengine.opengl.c.d.d musicOffImage;
		org.andengine.opengl.c.d.d musicOnImage;
		org.andengine.opengl.c.d.d touchTextImage;
		org.andengine.opengl.c.d.d moveTextImage;
		org.andengine.opengl.c.d.d materialTextImage;
		// Chinese locales use overlay 2 and text images one index higher than other languages,
		// e.g. 42 instead of 41 for the music label.
		if (Locale.getDefault().getLanguage().equals("zh")) {
			overlayImage = TextureManager.getTextureRegion(themeId, 2);
			musicTextImage = TextureManager.getTextureRegion(resourceSet, 42);
			musicOffImage = TextureManager.getTextureRegion(resourceSet, 29);
			musicOnImage = TextureManager.getTextureRegion(resourceSet, 31);
			touchTextImage = TextureManager.getTextureRegion(resourceSet, 44);
			moveTextImage = TextureManager.getTextureRegion(resourceSet, 40);
			materialTextImage = TextureManager.getTextureRegion(resourceSet, 38);
		} else {
			overlayImage = TextureManager.getTextureRegion(themeId, 1);
			musicTextImage = TextureManager.getTextureRegion(resourceSet, 41);
			musicOffImage = TextureManager.getTextureRegion(resourceSet, 28);
			musicOnImage = TextureManager.getTextureRegion(resourceSet, 30);
			touchTextImage = TextureManager.getTextureRegion(resourceSet, 43);
			moveTextImage = TextureManager.getTextureRegion(resourceSet, 39);
			materialTextImage = TextureManager.getTextureRegion(resourceSet, 37);
		}

		// Defaults when a key is absent are accuracy 50 for both sliders, music off and material
		// 4. These keys must match the ones written in the touch handler and in refreshMaterial
		// exactly, including "mod Touch Accuracy".
		SharedPreferences preferences = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
		int touchAccuracy = preferences.getInt("mod Touch Accuracy", 50);
		int moveAccuracy = preferences.getInt("Move Accuracy", 50);
		boolean bgm = preferences.getBoolean("music", false);
		int materialId = preferences.getInt("material", 4);

		materialTexture = TextureManager.getTextureRegion(materialSet, materialId);
		touchTrackTexture = TextureManager.getTextureRegion(resourceSet, 8);
		moveTrackTexture = TextureManager.getTextureRegion(resourceSet, 8);

		org.andengine.c.d.d backgroundImage = new org.andengine.c.d.d(0.0f, 0.0f,
						TextureManager.getTextureRegion(themeId, 0),
						activity.h());
		backgroundImage.d(screenWidth, screenHeight);
		backgroundImage.b(new org.andengine.c.d.d(0.0f, 0.0f, overlayImage,
				activity.h()));
		setBackground(new org.andengine.c.b.a.d(backgroundImage));
		attachChild(new org.andengine.c.d.d(23.0f, 175.0f, musicTextImage, activity.h()));
		attachChild(new org.andengine.c.d.d(23.0f, 250.0f, touchTextImage, activity.h()));
		attachChild(new org.andengine.c.d.d(23.0f, 325.0f, moveTextImage, activity.h()));
		attachChild(new org.andengine.c.d.d(23.0f, 400.0f, materialTextImage, activity.h()));

		touchBarSprite = new org.andengine.c.d.d(175.0f, 253.0f,
				TextureManager.getTextureRegion(resourceSet, 9), activity.h());
		moveBarSprite = new org.andengine.c.d.d(175.0f, 328.0f,
				TextureManager.getTextureRegion(resourceSet, 9), activity.h());
		// Knob x is 170 + 2.3 × accuracy, the inverse of the touch-handler mapping: the default 50
		// gives 285, 0 gives 170 and 100 gives 400.
		touchKnobSprite = new org.andengine.c.d.d(170.0f + 2.3f * touchAccuracy, 253.0f,
				TextureManager.getTextureRegion(resourceSet, 45), activity.h());
		moveKnobSprite = new org.andengine.c.d.d(170.0f + 2.3f * moveAccuracy, 328.0f,
				TextureManager.getTextureRegion(resourceSet, 45), activity.h());

		touchTrackTexture.a(touchKnobSprite.l() - 150.0f);
		touchTrackSprite = new org.andengine.c.d.d(175.0f, 253.0f,
				touchTrackTexture, activity.h());
		moveTrackTexture.a(moveKnobSprite.l() - 150.0f);
		moveTrackSprite = new org.andengine.c.d.d(175.0f, 328.0f,
				moveTrackTexture, activity.h());
		materialSprite = new org.andengine.c.d.d(200.0f, 400.0f, materialTexture,
				activity.h());

		// The image passed first matches the stored setting, so the on and off images swap order
		// when music is already on.
		if (!bgm) {
			musicButton = new ButtonSprite(175.0f, 175.0f,
					musicOffImage, musicOnImage, activity.h(), this);
		} else {
			musicButton = new ButtonSprite(175.0f, 175.0f,
					musicOnImage, musicOffImage, activity.h(), this);
		}

		backButton = new a_2(370.0f, screenHeight - 112,
				TextureManager.getTextureRegion(resourceSet, 26), TextureManager.getTextureRegion(
						resourceSet, 27), activity.h(), this);

		attachChild(musicButton);
		attachChild(backButton);
		attachChild(materialSprite);
		attachChild(touchBarSprite);
		attachChild(moveBarSprite);
		attachChild(touchTrackSprite);
		attachChild(moveTrackSprite);
		attachChild(touchKnobSprite);
		attachChild(moveKnobSprite);

		// Only these five sprites are registered; the handler below acts on the material preview
		// and the two bar sprites, and the buttons report through a(a_2).
		registerTouchArea(musicButton);
		registerTouchArea(backButton);
		registerTouchArea(materialSprite);
		registerTouchArea(touchBarSprite);
		registerTouchArea(moveBarSprite);

		return true;
	}

	@Override
	public final boolean onKeyDown(int code, KeyEvent e) {
		// The back key leaves the screen the same way as the back button.
		if (code == KeyEvent.KEYCODE_BACK) {
			backPressed = true;
		} else {
			return super.onKeyDown(code, e);
		}

		return true;
	}

	@Override
	public final boolean a(org.andengine.input.a.a_2 touchEvent, org.andengine.c.b.d region) {
        // Preferences are fetched on every touch, so slider writes are compared against the value
        // stored right now.
        SharedPreferences preferences = GameContext.getActivity()
                .getSharedPreferences("setting", Context.MODE_PRIVATE);
		
		if (region.equals(materialSprite) && touchEvent.g()) {
			// Presses less than 0.2 seconds after the last accepted one are ignored.
			boolean isReady = false;
			// Because lastPressTime moves only on an accepted press, taps in a rapid burst keep
			// being measured from the last accepted one.
			if (GameContext.getActivity().g().e() - lastPressTime > 0.2f) {
				isReady = true;
				lastPressTime = GameContext.getActivity().g().e();
			}

			if (isReady) {
				// The dialog is shown on the UI thread through OptionsRefreshTask; this handler
				// itself does not change the material.
				GameContext.getActivity().runOnUiThread(
						new OptionsRefreshTask(this));
			}
		}

		if (region.equals(touchBarSprite)
				&& (touchEvent.f() || touchEvent.h())) {
			float tx = touchEvent.b();
			// The touch x is shifted left by 25 and clamped to 170..400, so x = 300 becomes 275, x
			// = 100 becomes 170 and x = 500 becomes 400; the int cast in the upper clamp also
			// drops any fraction.
			tx -= 25.0f;
			tx = Math.max(tx, 170.0f);
			tx = Math.min((int) tx, 400);
			touchKnobSprite.c(tx);
			touchTrackTexture.a(touchKnobSprite.l() - 150.0f);
			touchTrackSprite.b(touchTrackTexture);

			// Knob position 170..400 maps to an accuracy of 0..100.
			int i = (int) ((tx - 170.0f) / 2.3);
			// Continuing the example, 275 gives (275 - 170) / 2.3 = 45.65, truncated to 45; a
			// commit happens only when that differs from the stored value, so drags within one
			// step write nothing.
			if (i != preferences.getInt("mod Touch Accuracy", 50)) {
				preferences.edit().putInt("mod Touch Accuracy", i).commit();
			}
		} else if (region.equals(moveBarSprite)
				&& (touchEvent.f() || touchEvent.h())) {
			// Same clamp and mapping as the touch slider, stored under "Move Accuracy" instead.
			float mx = touchEvent.b();
			mx -= 25.0f;
			mx = Math.max(mx, 170.0f);
			mx = Math.min((int) mx, 400);
			moveKnobSprite.c(mx);
			moveTrackTexture.a(moveKnobSprite.l() - 150.0f);
			moveTrackSprite.b(moveTrackTexture);
			
			int i = (int) ((mx - 170.0f) / 2.3);
			if (i != preferences.getInt("Move Accuracy", 50)) {
				preferences.edit().putInt("Move Accuracy", i).commit();
			}
		}

		// False is returned whether or not the touch was handled.
		return false;
	}

	@Override
	public final SceneSwitchException pollTransition(float interval) {
		if (backPressed) {
			backPressed = false;

			return new SceneSwitchException(SceneSwitchException.SCENE_POP, null);
		}

		return super.pollTransition(interval);
	}

	@Override
	public final boolean onExit() {
		return true;
	}

	/**
	 * Re-reads "material" (default 4) and swaps the preview region, relying on materialSet and
	 * materialSprite from a completed onEnter.
	 */
	public final void refreshMaterial() {
		SharedPreferences preferences = GameContext.getActivity()
				.getSharedPreferences("setting", Context.MODE_PRIVATE);
		int mi = preferences.getInt("material", 4);

		materialTexture = TextureManager.getTextureRegion(materialSet, mi);
		materialSprite.b(materialTexture);		
	}
}
