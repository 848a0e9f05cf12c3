/*
 * Inflates the help layout with no parent and wires its OK button to HelpOkListener. The view is
 * built once in the constructor, and getView returns that same instance every time.
 */
package com.game.view;

import app.game.main.R;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public final class HelpView {
	private View view;

	public HelpView(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.help, null);
		Button button = (Button) view.findViewById(R.id.help_ok);
		button.setOnClickListener(new HelpOkListener(this));
	}

	public final View getView() {
		return view;
	}
}
