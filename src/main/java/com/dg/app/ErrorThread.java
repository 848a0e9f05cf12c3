/*
 * Shows a fixed error toast from its own thread, preparing a Looper first since a Toast needs one
 * on the thread that creates it.
 */
package com.dg.app;

import android.os.Looper;
import android.widget.Toast;

final class ErrorThread extends Thread {

	final GameApp owner;

	ErrorThread(final GameApp owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		Looper.prepare();

		Toast.makeText(owner.context, "Sorry,there is an error.",
				Toast.LENGTH_LONG).show();

		Looper.loop();
	}

}
