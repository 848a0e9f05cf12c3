/*
 * Restarts the menu's frame animation on any message by stopping it first, so it replays from the
 * start.
 */
package com.game.view;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler {
	final MainMenu menu;
	
	AnimationHandler(MainMenu menu) {
		this.menu = menu;
	}
	
	public void handleMessage(Message msg) {
		menu.animation.stop();
		menu.animation.start();
	}
}
