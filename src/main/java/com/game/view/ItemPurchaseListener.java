/*
 * Positive button of the item dialog: it dismisses the dialog, then posts the stored choice as the
 * action code, which is 88 or 89 as passed through showItemDialog.
 */
package com.game.view;

import app.game.main.GameActivity;

import android.content.DialogInterface;

final class ItemPurchaseListener implements DialogInterface.OnClickListener {
	private final int choice;
	final MainMenu menu;
	
	ItemPurchaseListener(MainMenu menu, int choice) {
		this.menu = menu;
		this.choice = choice;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		GameActivity.postAction(this.choice);
	}
}
