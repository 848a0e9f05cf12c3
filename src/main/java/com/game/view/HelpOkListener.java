/*
 * Help OK handler that posts action code 4, the same code the level screen's back button posts.
 */
package com.game.view;

import app.game.main.GameActivity;

import android.view.View;

final class HelpOkListener implements View.OnClickListener{
	final HelpView helpView;
	
	HelpOkListener(HelpView helpView) {
		this.helpView = helpView;
	}
	
	public void onClick(View v) {
		GameActivity.postAction(4);
	}
}
