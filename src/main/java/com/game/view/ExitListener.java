/*
 * Click handler that posts action code 3 to GameActivity and never reads its menu.
 */
package com.game.view;

import app.game.main.GameActivity;

import android.view.View;

final class ExitListener implements View.OnClickListener {
	final MainMenu menu;
	ExitListener(MainMenu menu) {
		this.menu = menu;
	}
	public final void onClick(View v) {
		GameActivity.postAction(3);
	}
}
