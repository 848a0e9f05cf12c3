/*
 * Flips the sound setting and keeps the music and the menu icon in step with it.
 */
package com.game.view;

import app.game.main.GameActivity;
import app.game.main.R;

import android.view.View;

import com.dg.sound.SoundManager;

final class SoundToggleListener implements android.view.View.OnClickListener {
	final MainMenu menu;
	SoundToggleListener(MainMenu menu) {
		this.menu = menu;
	}
	public void onClick(View v) {
		SoundManager soundManager = GameActivity.getDgManager();
		boolean hasSound = soundManager.isSoundOn();
		soundManager.setSoundOn(!hasSound);
		
		// Branches on the old value: if sound was on, it is now off, music pauses and the off icon
		// shows; if it was off, music resumes.
		if (!hasSound) {
			SoundManager.resumeMusic();
			menu.soundButton.setBackgroundResource(R.drawable.sound_on);
		} else {
			SoundManager.pauseMusic();
			menu.soundButton.setBackgroundResource(R.drawable.sound_off);
		}

	}
}
