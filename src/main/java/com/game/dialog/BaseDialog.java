/*
 * Creates a Dialog with the createroom style for the given activity and keeps its window and
 * layout parameters. Subclasses and listeners in this package use the protected dialog field to
 * show and dismiss it.
 */
package com.game.dialog;

import app.game.main.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog {
	protected Activity activity = null;
	protected Dialog dialog = null;
	protected Window window = null;
	protected WindowManager.LayoutParams layoutParams = null;
	
	public BaseDialog(Activity theActivity) {
		activity = theActivity;
		dialog = new Dialog(activity, R.style.createroom);
		window = dialog.getWindow();
		layoutParams = window.getAttributes();
	}
	
	public final boolean isShowing() {
		return dialog.isShowing();
	}
	
	public final void resetPosition() {
		// Zeroing x and y removes any offset; the window only sees the change once setAttributes
		// is called.
		layoutParams.x = 0;
		layoutParams.y = 0;
		window.setAttributes(layoutParams);
	}
}
