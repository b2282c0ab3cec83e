package com.media.sound.util;

/** State of a SoundPlayer. */
public enum PlayState {
	/**
	 * PAUSE keeps the place for resume. STOP holds before the first play, after release, and once
	 * a one-shot sound ends.
	 */
	PLAYING, PAUSE, STOP
}
