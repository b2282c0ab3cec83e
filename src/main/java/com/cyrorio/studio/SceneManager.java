/*
 * Runs a stack of scenes linked through their previous and next fields, with current on top. Each
 * update asks current for a switch, either from pollTransition or thrown as a
 * SceneSwitchException, and applyTransition pushes, pops or replaces while calling onPause, onExit
 * and onResume on the scenes involved. Pausing and resuming the manager also stops and starts the
 * music.
 */
package com.cyrorio.studio;

import android.view.KeyEvent;

import com.cyrorio.studio.scene.IntroScene;

import org.andengine.c.b.a.a;

public final class SceneManager extends Scene {
	/**
	 * A SceneSwitchException thrown during the update is applied like a polled one; any other
	 * exception is printed and the call returns normally.
	 */
	protected final void a(float pSecondsElapsed) {
		try {
			super.a(pSecondsElapsed);
			SceneSwitchException te = current.pollTransition(pSecondsElapsed);
			
			if (te != null) {
				applyTransition(te);
			}
		} catch (Exception e) {
			if (e instanceof SceneSwitchException) {
				applyTransition((SceneSwitchException) e);
			} else {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The constructor enters itself, so IntroScene is current as soon as the manager exists.
	 */
	public SceneManager() {
		onEnter();
	}
	
	public final boolean onEnter() {
		a(new a((byte) 0));
		current = new IntroScene();
		a(current, true, true, true);
		return true;
	}
	
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return current.onKeyDown(keyCode, event);
	}

	public final boolean onExit() {
		SceneSwitchException te = new SceneSwitchException(SceneSwitchException.SCENE_POP, null);
		
		// Each pop exits one scene; the pop that empties the stack finishes the activity and ends
		// the loop.
		while (current != null) {
			applyTransition(te);
		}
		
		return true;
	}
	
	public final boolean onResume() {
		SoundManager sm = GameContext.getSoundManager();
		
		if (sm != null) {
			sm.setPlaying(true);
		}
		
		if (current != null) {
			return current.onResume(); 
		}
		
		return true;
	}

	/**
	 * The scene pauses before the music stops, the reverse of onResume, and the scene's own result
	 * is returned.
	 */
	public final boolean onPause() {
		boolean ret = true;
		
		if (current != null) {
			ret = current.onPause();
		}
		
		SoundManager sm = GameContext.getSoundManager();
		
		if (sm != null) {
			sm.setPlaying(false);
		}
		
		return ret;
	}

	private void applyTransition(SceneSwitchException te) {
		Scene scene = te.getScene();
		
		switch (te.getAction()) {
			// The new scene takes the old one's place above its previous scene, so a later pop
			// skips the replaced scene; a null scene changes nothing.
			case SceneSwitchException.SCENE_REPLACE:
				if (scene != null) {
					current.onPause();
					
					if (current.previous != null) {
						scene.previous = current.previous;
						current.previous.next = scene;
					}

					current.onExit();
					current = scene;
					current.onResume();
					this.a(current, true, true, true);
				}
				
				break;
			// Current is paused but not exited, so a later pop resumes it with its state intact.
			case SceneSwitchException.SCENE_PUSH:
				if (scene != null) {
					current.onPause();
					current.next = scene;
					scene.previous = current;
					current = scene;
					current.onResume();
					this.a(current, true, true, true);
				}
				
				break;
			case SceneSwitchException.SCENE_POP:
				Scene prev = current.previous;
				current.onPause();
				current.onExit();
				current = prev;
				
				// Popping the last scene closes the activity
				if (current == null) {
					GameContext.getActivity().finish();
				} else {
					current.onResume();
					this.a(current, true, true, true);
				}
				
				break;
		}
	}
	
	protected Scene current = null;
}
