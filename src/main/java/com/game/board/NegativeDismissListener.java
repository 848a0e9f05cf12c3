package com.game.board;

import android.content.DialogInterface;

final class NegativeDismissListener implements DialogInterface.OnClickListener {
	final ControlPanel board;

	NegativeDismissListener(ControlPanel paramControlPanel) {
		this.board = paramControlPanel;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Only closes the dialog; no counts or state change.
		paramDialogInterface.dismiss();
	}
}
