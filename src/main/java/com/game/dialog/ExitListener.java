/*
 * Exit button of the level-fail dialog: posts action code 4, then dismisses that dialog.
 */
package com.game.dialog;

import app.game.main.GameActivity;

import android.view.View;

final class ExitListener implements android.view.View.OnClickListener {
	final LevelFailDialog owner;

	ExitListener(LevelFailDialog levelFailDialog) {
		owner = levelFailDialog;
	}

	public final void onClick(View view) {
		GameActivity.postAction(4);
		owner.dialog.dismiss();
	}
}
