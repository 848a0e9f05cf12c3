package com.game.board;

import app.game.main.GameActivity;

import android.content.DialogInterface;

final class BuyUndoListener implements DialogInterface.OnClickListener {
	final ControlPanel board;

	BuyUndoListener(ControlPanel paramControlPanel) {
		this.board = paramControlPanel;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Closes the dialog, then posts action 90 to the activity.
		paramDialogInterface.dismiss();
		GameActivity.postAction(90);
	}
}
