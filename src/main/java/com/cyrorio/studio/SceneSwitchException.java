/*
 * Asks SceneManager for a scene switch, either returned from pollTransition or thrown during an
 * update; the action picks push, pop or replace.
 */
package com.cyrorio.studio;

public final class SceneSwitchException extends Exception {
	/**
	 * applyTransition does nothing for any other action value.
	 */
	public static final int SCENE_PUSH = 1;
	public static final int SCENE_POP = 2;
	public static final int SCENE_REPLACE = 3;
	
	public final int getAction() {
		return action;
	}
	
	public final Scene getScene() {
		return scene;
	}
	
	private int action = 0;
	private Scene scene = null;
	private int extra = 0;

	public SceneSwitchException(int action, Scene scene) {
		this.action = action;
		this.scene = scene;
	}
}
