/*
 * Handles a tap on a level row. It first calls PrefsStore.openPayPrefs when the stored play flag
 * is true. It then posts a message with arg1 5 and the row position if that level is unlocked, or
 * else opens the adapter's unlock dialog.
 */
package com.game.view;

import app.game.main.GameActivity;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.game.save.PrefsStore;

final class LevelClickListener implements View.OnClickListener {

	private final int position;
	final LevelAdapter adapter;

	LevelClickListener(LevelAdapter levelAdapter, int i) {
		adapter = levelAdapter;
		position = i;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences prefs = GameActivity.activity
				.getSharedPreferences("play", 0);
		if (prefs.getBoolean("play", false)) PrefsStore.openPayPrefs();
		// The flag index is pack times 20 plus the position, e.g. pack 2 at position 3 reads index
		// 43.
		if (LevelSelect.levelUnlocked[LevelSelect.selectedPack
				* 20 + position]) {
			Message message = new Message();
			message.arg1 = 5;
			message.arg2 = position; // 关卡位置
			GameActivity.postMessage(message);
		} else {
			adapter.showUnlockDialog(position);
		}
	}
}
