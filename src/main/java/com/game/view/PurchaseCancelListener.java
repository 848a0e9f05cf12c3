/*
 * Negative button of the item dialog: it only dismisses the dialog, so declining changes no state.
 */
package com.game.view;

import android.content.DialogInterface;

final class PurchaseCancelListener implements DialogInterface.OnClickListener {
	@SuppressWarnings("unused")
	final MainMenu menu;

	PurchaseCancelListener(MainMenu menu) {
		this.menu = menu;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
