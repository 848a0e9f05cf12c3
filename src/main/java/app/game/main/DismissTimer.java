package app.game.main;

import android.app.Dialog;

/**
 * Dismisses the tip shown with it after 5 seconds; finally makes sure this happens even if the
 * sleep is interrupted. The reference is cleared only while it still names that tip.
 */
final class DismissTimer extends Thread {
	
	private final Dialog tip = GameActivity.tipDialog;

	@Override
	public final void run() {
		try {
			sleep(5000L);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			tip.dismiss();
			if (GameActivity.tipDialog == tip) GameActivity.tipDialog = null;
		}
	}
}
