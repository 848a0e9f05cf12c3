/*
 * Negative-button handler of the undo dialog shown when undo chances remain; it only dismisses the
 * dialog.
 */
package com.game.board;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final ControlPanel panel;

	DismissListener(ControlPanel panel) {
		this.panel = panel;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
