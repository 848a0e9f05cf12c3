/*
 * Opens the menu's item dialog with type 88, the branch that offers 15 of each item.
 */
package com.game.view;

import android.view.View;

final class GiftOneListener implements View.OnClickListener {
	
	final MainMenu menu;
	
	GiftOneListener(MainMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		this.menu.showItemDialog(88);
	
	}
	
}
