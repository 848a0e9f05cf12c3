package com.game.board;

import app.game.main.GameActivity;
import com.game.save.PrefsStore;

import android.content.DialogInterface;

final class UseUndoListener implements DialogInterface.OnClickListener {
	final ControlPanel board;

	UseUndoListener(ControlPanel paramControlPanel) {
		this.board = paramControlPanel;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// A use is spent and saved only when the board holds more than one undo entry; otherwise
		// nothing is spent.
		if (GameActivity.savedRegret <= 0)
			return;

		paramDialogInterface.dismiss();

		if (this.board.owner.getBoard().undoStack.size() > 1) {
			GameActivity.savedRegret -= 1;
			PrefsStore.saveRegret();
			GameBoard.undoRequested = true;
		}
	}
}
