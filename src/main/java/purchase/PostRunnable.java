/*
 * Runs on the background thread and only posts the action's uiTask to GameActivity's handler, so
 * process runs on that handler's thread.
 */
package purchase;

import app.game.main.GameActivity;

final class PostRunnable implements Runnable {

	final AsyncAction target;

	PostRunnable(final AsyncAction target) {
		this.target = target;
	}

	@Override
	public final void run() {
		GameActivity.instance.handler.post(target.uiTask);
	}

}
