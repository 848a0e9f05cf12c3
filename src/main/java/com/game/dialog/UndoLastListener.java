/*
 * Undo button of the level-fail dialog. It only sets GameBoard.undoRequested for the board to act
 * on, then shows an interstitial and dismisses the dialog.
 */
package com.game.dialog;

import app.game.main.GameActivity;
import com.game.board.GameBoard;

import android.view.View;

final class UndoLastListener implements View.OnClickListener {
  final LevelFailDialog owner;

  UndoLastListener(LevelFailDialog dialog) {
    owner = dialog;
  }

  public final void onClick(View view) {
    GameBoard.undoRequested = true;
    GameActivity.showInterstitial();
    owner.dialog.dismiss();
  }
}
