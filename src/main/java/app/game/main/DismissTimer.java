package app.game.main;

/**
 * Dismisses the current tip after 5 seconds; finally makes sure this happens even if the sleep is
 * interrupted.
 */
final class DismissTimer extends Thread {
	
	@Override
	public final void run() {
		try {
			sleep(5000L);
		} catch (Exception s) {
			s.printStackTrace();
		}
		finally {
			GameActivity.tipDialog.dismiss();
			GameActivity.tipDialog = null;
		}
	}
}
