/*
 * Rebuilds the level grid for the pack in arg1 and records it as selectedPack. Pack 2 gets 10
 * slots and the others get 20, copied from offset pack times 20, so pack 2 reads flags 40 to 49.
 */
package com.game.view;

import android.os.Handler;
import android.os.Message;

final class LevelSelectHandler extends Handler {
	final LevelSelect levelSelect;

	LevelSelectHandler(LevelSelect levelSelect) {
		this.levelSelect = levelSelect;
	}

	public final void handleMessage(Message msg) {
		int pack = msg.arg1;
		LevelSelect.selectedPack = pack;
		boolean[] locks;
		if (pack == 2)
			locks = new boolean[10];
		else {
			locks = new boolean[20];
		}
		for (int i = 0; i < locks.length; i++) {
			locks[i] = LevelSelect.levelUnlocked[(LevelSelect.selectedPack * 20 + i)];
		}
		LevelAdapter adapter = new LevelAdapter(locks, levelSelect.activity);
		levelSelect.gridView.setAdapter(adapter);
	}
}
