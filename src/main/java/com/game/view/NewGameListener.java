/*
 * Click handler that posts action code 0 to GameActivity; the menu reference is not used.
 */
package com.game.view;

import app.game.main.GameActivity;

import android.view.View;

final class NewGameListener implements View.OnClickListener {
	final MainMenu menu;
	NewGameListener(MainMenu menu) {
		this.menu = menu;
	}

	public final void onClick(View v) {
		GameActivity.postAction(0);
	}
}
