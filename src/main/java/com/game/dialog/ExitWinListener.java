/*
 * Exit button of the level-win dialog: posts action code 4, then dismisses that dialog.
 */
package com.game.dialog;

import app.game.main.GameActivity;

import android.view.View;

final class ExitWinListener implements android.view.View.OnClickListener {
	final LevelWinDialog owner;

	ExitWinListener(LevelWinDialog levelWinDialog) {
		owner = levelWinDialog;
	}

	public final void onClick(View view) {
		GameActivity.postAction(4);
		owner.dialog.dismiss();
	}
}
