/*
 * Click handler that posts action code 2 to GameActivity; the menu reference is not used.
 */
package com.game.view;

import app.game.main.GameActivity;

import android.view.View;

final class HelpListener implements View.OnClickListener {
	final MainMenu menu;
	HelpListener(MainMenu mainMenu) {
		this.menu = mainMenu;
	}
	public final void onClick(View v) {
		GameActivity.postAction(2);
	}
}
