/*
 * Groups a button and an icon reference; it has no behavior of its own.
 */
package com.game.view;

import android.widget.Button;
import android.widget.ImageView;

final class ViewHolder {
	public Button button;
	public ImageView icon;
}
