/*
 * Calls the action's process on whichever thread runs it, the handler thread when posted by
 * PostRunnable.
 */
package purchase;

final class TaskRunnable implements Runnable {

	final AsyncAction target;

	TaskRunnable(final AsyncAction target) {
		this.target = target;
	}

	@Override
	public final void run() {
		target.process();
	}

}
