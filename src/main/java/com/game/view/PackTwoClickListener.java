/*
 * Highlights pack 1 and queues a rebuild showing flags 20 to 39, then clears the screen's view
 * field.
 */
package com.game.view;

import android.view.View;

final class PackTwoClickListener implements View.OnClickListener {
	final LevelSelect owner;

	PackTwoClickListener(LevelSelect levelSelect) {
		this.owner = levelSelect;
	}

	public final void onClick(View v) {
		this.owner.highlightPack(1);
		this.owner.selectPack(1);
		this.owner.view = null;
	}
}
