package com.game.dialog;

import app.game.main.GameActivity;
import app.game.main.GameView;
import com.game.board.GameBoard;

import android.view.View;

final class NextLevelListener implements View.OnClickListener {
  final LevelWinDialog owner;

  NextLevelListener(LevelWinDialog dialog) {
    owner = dialog;
  }

  public final void onClick(View view) {
    // The board changes only while winPosted is set. The flag is cleared either way, so later
    // taps leave the board alone until it is set again.
    if (GameActivity.winPosted) {
      GameActivity.setLevelIndex(GameActivity.currentLevel);
      GameView.getGame().getBoard().reset();
      GameBoard.refreshRequested = true;
    }
    GameActivity.winPosted = false;
    GameActivity.showInterstitial();
    owner.dialog.dismiss();
  }
}
