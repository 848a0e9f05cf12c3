/*
 * Click handler that posts action code 11 to GameActivity; the stored menu reference is never
 * read.
 */
package com.game.view;

import app.game.main.GameActivity;

import android.view.View;

final class AchievementsListener implements View.OnClickListener {
	@SuppressWarnings("unused")
	final MainMenu menu;
	
	AchievementsListener(MainMenu menu) {
		this.menu = menu;
	}
	public final void onClick(View v) {
		GameActivity.postAction(11);
	}
}
