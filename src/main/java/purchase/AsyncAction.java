/*
 * Base for actions whose work runs on the game activity's handler thread. startWorker starts a
 * short thread whose PostRunnable posts uiTask, a TaskRunnable, to that handler, which then calls
 * process. selectItem records the chosen item, resets the shared static phase and calls
 * startInitialize, which subclasses use to queue their next stage.
 */
package purchase;

import app.game.main.GameActivity;

import android.app.Activity;

public abstract class AsyncAction {

	/** 主程序环境. */
	public static Activity activity;

	/** 事务组的状态阶段. */
	public byte stage;

	/** 阶段标识 */
	static byte phase;

	/** 事务的选项. */
	public byte index = -1;
	public byte lastIndex = -1;

	private Runnable worker = new PostRunnable(this);
	Runnable uiTask = new TaskRunnable(this);

	public AsyncAction() {
		activity = GameActivity.instance;
	}

	public abstract void resetPhase();

	public final void selectItem(final byte index) {
		this.index = index;
		this.lastIndex = index;
		phase = 0;
		resetPhase();
		startInitialize();
	}

	public void onResult(final int result) {
	}

	public void clearIndex() {
		this.index = -1;
	}

	public abstract void startInitialize();

	public void process() {
	}

	public final void startWorker() {
		new Thread(null, worker, "Background").start();
	}
}
