/*
 * Records a completed level and, while the level index is below 50, shows the win dialog with
 * next, retry and exit buttons.
 */
package com.game.dialog;

import app.game.main.GameActivity;
import app.game.main.R;
import com.game.block.MapBoard;
import com.game.view.LevelSelect;

import android.app.Activity;
import android.widget.Button;

public final class LevelWinDialog extends BaseDialog
{
  public LevelWinDialog(Activity activity)
  {
    super(activity);
  }

  public final void showLevelWin()
  {
    // Example: pack 1 and level 3 give 1 × 20 + 3 = 23.
    int i = LevelSelect.selectedPack * 20 + GameActivity.currentLevel;
    if (i < 50)
    {
      // The entry is unlocked and progress is saved before currentLevel is incremented;
      // RetryListener later steps currentLevel back by one.
      LevelSelect.levelUnlocked[i] = true;
      GameActivity.currentLevel = 1 + GameActivity.currentLevel;
      MapBoard.saveProgress();
      this.dialog.setContentView(R.layout.level_win);
      Button nextButton = (Button)this.dialog.findViewById(R.id.win_next);
      Button retryButton = (Button)this.dialog.findViewById(R.id.win_restart);
      Button exitButton = (Button)this.dialog.findViewById(R.id.win_exit);
      nextButton.setOnClickListener(new NextLevelListener(this));
      retryButton.setOnClickListener(new RetryListener(this));
      exitButton.setOnClickListener(new ExitWinListener(this));
      resetPosition();
      this.dialog.setCancelable(false);
      this.dialog.setCanceledOnTouchOutside(false);
      this.dialog.show();
    }
    else
    {
      // At index 50 or above, no dialog is shown and only action code 4 is posted.
      GameActivity.postAction(4);
    }
  }
}
