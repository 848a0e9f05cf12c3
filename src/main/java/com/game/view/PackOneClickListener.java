/*
 * Highlights pack 0 and queues its grid rebuild, then clears the screen's view field, which
 * neither step reads.
 */
package com.game.view;

import android.view.View;

final class PackOneClickListener implements View.OnClickListener {
	final LevelSelect owner;

	PackOneClickListener(LevelSelect levelSelect) {
		this.owner = levelSelect;
	}

	public final void onClick(View v) {
		this.owner.highlightPack(0);
		this.owner.selectPack(0);
		this.owner.view = null;
	}
}
