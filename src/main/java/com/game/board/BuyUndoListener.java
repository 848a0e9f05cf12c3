/*
 * Positive-button handler of the undo dialog shown when no undo chances remain: it dismisses the
 * dialog, then posts action 90.
 */
package com.game.board;

import app.game.main.GameActivity;

import android.content.DialogInterface;

final class BuyUndoListener implements DialogInterface.OnClickListener {
	final ControlPanel panel;

	BuyUndoListener(ControlPanel panel) {
		this.panel = panel;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		GameActivity.postAction(90);
	}
}
