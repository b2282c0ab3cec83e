/*
 * Wraps one MediaPlayer for a raw resource and keeps a PlayState beside it. The player is created
 * lazily on the first play() and reused on later plays until release(). pause() and resume() act
 * only from the PLAYING and PAUSE states. onCompletion sets the state back to STOP.
 */
package com.media.sound.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound, looped or once. Play starts it from the beginning; pause and resume keep its
 * place; release frees the player.
 */
public final class SoundPlayer implements MediaPlayer.OnCompletionListener {
	private final Context context;
	private final int rawId;
	private final boolean loop;
	private MediaPlayer player;
	private PlayState state = PlayState.STOP;

	public SoundPlayer(Context context, int rawId, boolean loop) {
		this.context = context;
		this.rawId = rawId;
		this.loop = loop;
	}

	public void play() {
		if (player == null) {
			// create() returns null when the resource can't be prepared. play() then returns with
			// no player and leaves the state unchanged.
			player = MediaPlayer.create(context, rawId);
			if (player == null) {
				return;
			}
			player.setLooping(loop);
			player.setOnCompletionListener(this);
		} else {
			// An existing player is rewound, so play() always starts from the beginning, even when
			// paused or finished.
			player.seekTo(0);
		}
		player.start();
		state = PlayState.PLAYING;
	}

	public void pause() {
		// The state guard makes pause a no-op when stopped or already paused, so resume only
		// restarts a sound that pause halted.
		if (player != null && state == PlayState.PLAYING) {
			player.pause();
			state = PlayState.PAUSE;
		}
	}

	public void resume() {
		if (player != null && state == PlayState.PAUSE) {
			player.start();
			state = PlayState.PLAYING;
		}
	}

	public void release() {
		if (player != null) {
			player.release();
			// Clearing the field lets the next play() build a new player.
			player = null;
		}
		state = PlayState.STOP;
	}

	public PlayState getState() {
		return state;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// A finished one-shot play counts as STOP, so resume() won't restart it. play() still
		// rewinds the kept player.
		state = PlayState.STOP;
	}
}
