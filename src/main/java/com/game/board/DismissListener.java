package com.game.board;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final ControlPanel board;

	DismissListener(ControlPanel paramControlPanel) {
		this.board = paramControlPanel;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Only closes the dialog, leaving undo counts unchanged.
		paramDialogInterface.dismiss();
	}
}
