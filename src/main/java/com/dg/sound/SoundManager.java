/*
 * Keeps one static MediaPlayer and a static sound flag that every instance and the static methods
 * share, so a subclass that replaces the player affects them all. stopped records that stop() ran
 * and the player must be prepared again before it can start. The pause, resume and stop methods
 * each skip quietly when there is nothing to do.
 */
package com.dg.sound;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The sound on/off setting and the one music player that the whole game shares. Sound off keeps
 * the music paused.
 */
public class SoundManager {
	/**
	 * Static, so a player set through any instance is the one that the static pause, resume and
	 * stop methods act on.
	 */
	protected static MediaPlayer music = null;
	/**
	 * True only between stopMusic and the next successful prepare; a stopped MediaPlayer can start
	 * only after prepare.
	 */
	protected static boolean stopped = false;
	private static boolean soundOn = true;

	public boolean isSoundOn() {
		return soundOn;
	}

	public void setSoundOn(boolean on) {
		soundOn = on;
	}

	public static void pauseMusic() {
		// Short-circuiting means isPlaying is never called on a null player, and a stopped player
		// is never paused.
		if ((music != null) && (!stopped) && (music.isPlaying())) {
			music.pause();
		}
	}

	/**
	 * Plays the current track on from where it was paused or stopped, only while sound is on.
	 */
	public static void resumeMusic() {
		// Nothing happens with no player, with sound off, or when the player is already playing.
		if ((music == null) || (!soundOn) || (music.isPlaying())) {
			return;
		}
		try {
			if (stopped) {
				// A player that has been stopped must be prepared before start, and clearing the
				// flag keeps the next resume from preparing it again.
				music.prepare();
				stopped = false;
			}
			music.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void stopMusic() {
		// The flag keeps a second stop from being sent to a player that is already stopped.
		if ((music != null) && (!stopped)) {
			music.stop();
			stopped = true;
		}
	}
}
