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
		// Only the first press closes the dialog, and false leaves the key
		// unconsumed.
		if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0))
			paramDialogInterface.dismiss();
		return false;
	}
}
