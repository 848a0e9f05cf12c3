/*
 * Handles a dialog button click by dismissing the dialog first and then posting action code 93
 * through GameActivity.postAction.
 */
package com.game.view;

import app.game.main.GameActivity;

import android.content.DialogInterface;

final class BuyThreeKeysListener implements DialogInterface.OnClickListener {

	BuyThreeKeysListener(LevelAdapter levelAdapter) {
		adapter = levelAdapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		GameActivity.postAction(93);
	}

	final LevelAdapter adapter;
}
