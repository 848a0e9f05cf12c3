/*
 * Retry button of the level-fail dialog. It reloads the level on the board and resets the control
 * panel directly, then shows an interstitial and dismisses the dialog.
 */
package com.game.dialog;

import app.game.main.GameActivity;
import app.game.main.GameView;

import android.view.View;

final class RestartListener implements android.view.View.OnClickListener {
	final LevelFailDialog owner;

	RestartListener(LevelFailDialog levelFailDialog) {
		owner = levelFailDialog;
	}

	public final void onClick(View view) {
		GameView.getGame().getBoard().loadLevel();
		GameView.getGame().getControlPanel().reset();
		GameActivity.showInterstitial();
		owner.dialog.dismiss();
	}
}
