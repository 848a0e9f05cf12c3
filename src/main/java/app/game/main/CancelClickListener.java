/*
 * Dialog button listener that only dismisses the dialog it was clicked in and leaves the app
 * running.
 */
package app.game.main;

import android.content.DialogInterface;

final class CancelClickListener implements
		android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
