/*
 * Confirm handler of the undo dialog; it spends one saved chance, stores the count and flags
 * GameBoard to undo on its next update.
 */
package com.game.board;

import app.game.main.GameActivity;
import com.game.save.PrefsStore;

import android.content.DialogInterface;

final class UseUndoListener implements DialogInterface.OnClickListener {
	final ControlPanel panel;

	UseUndoListener(ControlPanel panel) {
		this.panel = panel;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		// Returning before dismiss leaves the dialog open when no chances remain.
		if (GameActivity.savedRegret <= 0)
			return;

		dialog.dismiss();

		// Nothing is spent unless the board's undo stack holds more than one entry.
		if (this.panel.owner.getBoard().undoStack.size() > 1) {
			GameActivity.savedRegret -= 1;
			PrefsStore.saveRegret();
			GameBoard.undoRequested = true;
		}
	}
}
