/*
 * Key handler for a dialog that dismisses it on the first press of the back key, ignoring
 * auto-repeated presses.
 */
package com.game.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {

	DialogKeyListener(LevelAdapter levelAdapter) {
		adapter = levelAdapter;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog.dismiss();
		}
		// Returning false leaves every key, back included, to the dialog's own handling as well.
		return false;
	}

	final LevelAdapter adapter;
}
