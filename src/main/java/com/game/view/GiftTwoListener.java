/*
 * Opens the item dialog with type 89; any type other than 88 offers 10 of each item.
 */
package com.game.view;

import android.view.View;

final class GiftTwoListener implements View.OnClickListener {
	
	final MainMenu menu;
	
	GiftTwoListener(MainMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {
		this.menu.showItemDialog(89);
	
	}
	
}
