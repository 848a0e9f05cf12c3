/*
 * Dialog button listener that dismisses its dialog, finishes the activity held in
 * GameActivity.activity and then ends the whole process.
 */
package app.game.main;

import android.content.DialogInterface;

final class ExitClickListener implements
		android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		GameActivity.activity.finish();
		System.exit(0);
	}
}
