/*
 * Retry button of the level-win dialog; its changes take effect only while GameActivity.winPosted
 * is set.
 */
package com.game.dialog;

import app.game.main.GameActivity;
import com.game.board.GameBoard;

import android.view.View;

final class RetryListener implements android.view.View.OnClickListener {
	final LevelWinDialog owner;

	RetryListener(LevelWinDialog levelWinDialog) {
		owner = levelWinDialog;
	}

	public final void onClick(View view) {
		if (GameActivity.winPosted) {
			// Subtracting one cancels the increment showLevelWin applied before this dialog
			// appeared, so the restart replays the level just won.
			GameActivity.currentLevel = -1 + GameActivity.currentLevel;
			GameBoard.restartRequested = true;
			GameActivity.showInterstitial();
		}
		GameActivity.winPosted = false;
		owner.dialog.dismiss();
	}
}
