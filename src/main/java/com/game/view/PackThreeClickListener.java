/*
 * Highlights pack 2 and queues a rebuild of its 10-slot grid, then clears the screen's view field.
 */
package com.game.view;

import android.view.View;

final class PackThreeClickListener implements View.OnClickListener {
	final LevelSelect owner;

	PackThreeClickListener(LevelSelect levelSelect) {
		this.owner = levelSelect;
	}

	public final void onClick(View v) {
		this.owner.highlightPack(2);
		this.owner.selectPack(2);
		this.owner.view = null;
	}
}
