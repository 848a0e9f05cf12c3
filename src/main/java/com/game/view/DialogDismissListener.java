/*
 * Dialog button handler that only dismisses the dialog; the adapter reference it keeps is never
 * read.
 */
package com.game.view;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final LevelAdapter adapter;

	DialogDismissListener(LevelAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
