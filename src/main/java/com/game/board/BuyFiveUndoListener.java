package com.game.board;

import app.game.main.GameActivity;

import android.content.DialogInterface;

final class BuyFiveUndoListener implements DialogInterface.OnClickListener {
	final ControlPanel board;

	BuyFiveUndoListener(ControlPanel paramControlPanel) {
		this.board = paramControlPanel;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Closes the dialog, then posts action 91 to the activity.
		paramDialogInterface.dismiss();
		GameActivity.postAction(91);
	}
}
