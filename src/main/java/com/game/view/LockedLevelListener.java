/*
 * Dismisses the dialog, then shows a fixed tip string through GameActivity.postTip; the adapter
 * reference is not read.
 */
package com.game.view;

import app.game.main.GameActivity;

import android.content.DialogInterface;

final class LockedLevelListener implements DialogInterface.OnClickListener {
	final LevelAdapter adapter;

	LockedLevelListener(LevelAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		GameActivity.postTip("请先开启前面关卡");
	}
}
