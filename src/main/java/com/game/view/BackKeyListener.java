/*
 * Dismisses a dialog on the back key, ignoring auto-repeat events. It returns false so the key is
 * not consumed and default handling still runs.
 */
package com.game.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	@SuppressWarnings("unused")
	final MainMenu menu;
	
	BackKeyListener(MainMenu menu) {
		this.menu = menu;
	}
	
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				dialog.dismiss();
			}
		}
		return false;
	}
}
