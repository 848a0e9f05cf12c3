package com.game.board;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final ControlPanel panel;

	BackKeyListener(ControlPanel panel) {
		this.panel = panel;
	}

	public final boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		// Only the first press closes the dialog, and false leaves the key unconsumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
			dialog.dismiss();
		return false;
	}
}
