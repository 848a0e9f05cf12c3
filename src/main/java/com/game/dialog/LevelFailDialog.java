/*
 * Shows the level-fail dialog and wires its undo, restart and exit buttons to their listeners.
 */
package com.game.dialog;

import app.game.main.R;

import android.app.Activity;
import android.widget.Button;

public final class LevelFailDialog extends BaseDialog {
  public LevelFailDialog(Activity activity) {
    super(activity);
  }

  public final void showLevelFail() {
    dialog.setContentView(R.layout.level_fail);
    Button undoButton = (Button) dialog.findViewById(R.id.end_undo_last);
    Button restartButton = (Button) dialog.findViewById(R.id.end_restart);
    Button exitButton = (Button) dialog.findViewById(R.id.end_exit);
    undoButton.setOnClickListener(new UndoLastListener(this));
    restartButton.setOnClickListener(new RestartListener(this));
    exitButton.setOnClickListener(new ExitListener(this));
    resetPosition();
    // Back presses and outside touches are both disabled, so only the three buttons can close the
    // dialog.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }
}
