/*
 * Spends one saved key when a reward dialog is confirmed. It dismisses the dialog, lowers
 * GameActivity.savedKey by one and posts a message with arg1 5 and the reward type in arg2. It
 * then persists the key count, so the saved value includes the spend.
 */
package com.game.view;

import app.game.main.GameActivity;

import android.content.DialogInterface;
import android.os.Message;

import com.game.save.PrefsStore;

final class RewardConfirmListener implements DialogInterface.OnClickListener {
	private final int rewardType;
	final LevelAdapter adapter;

	RewardConfirmListener(LevelAdapter adapter, int type) {
		this.adapter = adapter;
		this.rewardType = type;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		GameActivity.savedKey--;
		Message msg = new Message();
		msg.arg1 = 5;
		msg.arg2 = this.rewardType;
		GameActivity.postMessage(msg);
		PrefsStore.saveKey();
	}
}
