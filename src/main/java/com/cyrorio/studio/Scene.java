/*
 * Base class for game screens run by SceneManager, which calls the lifecycle hooks on each switch
 * and polls pollTransition on every update for a requested switch.
 */
package com.cyrorio.studio;

import android.view.KeyEvent;

import com.cyrorio.studio.resource.TextureSourceRegistry;

import org.andengine.c.b.e;
import org.andengine.ui.activity.BaseGameActivity;

public abstract class Scene extends e {
	protected TextureSourceRegistry resources = null;
	protected BaseGameActivity activity = null;
	protected Scene next = null;
	protected Scene previous = null;
	protected SceneSwitchException pendingTransition = null;
	protected boolean paused = false;
	protected boolean destroyed = false;
	
	/**
	 * Fetches the shared texture sources and activity from GameContext; onExit sets both back to
	 * null.
	 */
	public boolean onEnter() {
		resources = GameContext.getTextureSources();
		activity = GameContext.getActivity();
		
		return true;
	}
	
	public boolean onExit() {
		pendingTransition = null;
		resources = null;
		activity = null;
		destroyed = true;
		  
		return true;
	}

	public boolean onResume() {
		return true;
	}

	public boolean onPause() {
		paused = true;
		
		return true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Returns the same pending switch on every call until the field is reset, as onExit does; null
	 * means stay on this scene.
	 */
	public SceneSwitchException pollTransition(float secondsElapsed) {
		return pendingTransition;
	}
}
