/*
 * Plays the game's music and its one sound effect, on top of SoundManager's shared player and
 * on/off flag. playMusic swaps the shared static player for a new one built from a raw resource,
 * and onBlocksRemoved plays a preloaded effect from a SoundPool. Both check the inherited sound
 * flag, so turning sound off keeps new tracks and effects silent.
 */
package com.dg.audio;

import app.game.main.R;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dg.sound.SoundManager;

/**
 * The game's music and sound effects. Tracks: 0 the menu music, 1 the game music, 2 the win
 * jingle, 3 the fail jingle. The music setting is the sound setting under another name.
 */
public final class DgManager extends SoundManager {
	/**
	 * Indexed by the track argument of playMusic, so a track outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] TRACKS = { R.raw.menu_music, R.raw.game_music, R.raw.win,
			R.raw.fail };
	private Context context = null;
	private SoundPool effects = null;
	private int removeSound;

	public DgManager(Context context) {
		this.context = context;
		// Up to 4 effects can sound at once, all on the music stream, so the volume keys govern
		// them together with the music.
		effects = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		// The id that load returns is what play takes later; the sample loads in the background.
		removeSound = effects.load(context, R.raw.remove, 1);
	}

	/**
	 * Replaces the current track; it starts at once only while sound is on.
	 */
	public final void playMusic(int track, boolean loop) {
		// Only one player is kept in the shared static field, so the old one is released before it
		// is replaced.
		if (music != null) {
			music.release();
		}
		// A player from MediaPlayer.create comes back already prepared, so resumeMusic must not
		// prepare it again.
		stopped = false;
		// MediaPlayer.create returns null when the player cannot be made; music then stays null
		// and the pause, resume and stop methods skip it.
		music = MediaPlayer.create(context, TRACKS[track]);
		if (music != null) {
			music.setLooping(loop);
			if (isSoundOn()) {
				music.start();
			}
		}
	}

	public final boolean isMusicEnabled() {
		return isSoundOn();
	}

	public final void setMusicEnabled(boolean enabled) {
		setSoundOn(enabled);
	}

	/**
	 * The removal sound, once per removal.
	 */
	public final void onBlocksRemoved() {
		if (isSoundOn()) {
			// Full volume on both channels, priority 0, no repeat and normal playback rate.
			effects.play(removeSound, 1.0F, 1.0F, 0, 0, 1.0F);
		}
	}
}
