package com.game.board;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final ControlPanel board;

	BackKeyListener(ControlPanel paramControlPanel) {
		this.board = paramControlPanel;
	}

	public final boolean onKey(DialogInterface paramDialogInterface,
			int paramInt, KeyEvent paramKeyEvent) {
		// Key 4 is back; only the first press closes the dialog, and false leaves the key
		// unconsumed.
		if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
			paramDialogInterface.dismiss();
		return false;
	}
}
