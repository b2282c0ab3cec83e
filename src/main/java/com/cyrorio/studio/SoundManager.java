/*
 * Controls the looping background track: setPlaying pauses it, or starts it at the device's music
 * volume, and does nothing when muted or when no player exists.
 */
package com.cyrorio.studio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseArray;

public final class SoundManager {
	boolean musicEnabled = false;
	boolean muted = false;
	boolean prepared = false;
	
	public final void setPlaying(boolean play) {
		if (!muted && mediaPlayer != null) {
			if (!play) {
				mediaPlayer.pause();
			} else if (musicEnabled) {
				try {
					// The volume is the current music stream level over its maximum; a level of 6
					// out of 15, for example, gives 0.4 on both channels.
					float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					float curr = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float volume = curr / max;
					mediaPlayer.setVolume(volume, volume);
					mediaPlayer.setLooping(true);
					
					// prepare runs only before the first start; later calls start the paused
					// player again.
					if (!prepared) {
						mediaPlayer.prepare();
						prepared = true;
					}
					
					mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	SoundPool soundPool;
	AudioManager audioManager;
	MediaPlayer mediaPlayer;
	SparseArray soundIds;
}
