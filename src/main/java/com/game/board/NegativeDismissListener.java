/*
 * Negative-button handler of the undo dialog shown when no undo chances remain; it only dismisses
 * the dialog.
 */
package com.game.board;

import android.content.DialogInterface;

final class NegativeDismissListener implements DialogInterface.OnClickListener {
	final ControlPanel panel;

	NegativeDismissListener(ControlPanel panel) {
		this.panel = panel;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
