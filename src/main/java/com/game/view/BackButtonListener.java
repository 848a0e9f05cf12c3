/*
 * Posts action code 4, then clears the level screen's view field, so its getView returns null
 * afterward.
 */
package com.game.view;

import app.game.main.GameActivity;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final LevelSelect owner;

	BackButtonListener(LevelSelect levelSelect) {
		this.owner = levelSelect;
	}

	public final void onClick(View v) {
		GameActivity.postAction(4);
		this.owner.view = null;
	}
}
