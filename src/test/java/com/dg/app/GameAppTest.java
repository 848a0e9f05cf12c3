/*
 * Checks that an exception escaping a plain thread ends in the error toast; the loop idles the
 * main looper for up to 100 rounds of 20 ms, about two seconds, so whatever the error handling
 * posted to the main thread gets to run.
 */
package com.dg.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.game.main.GameHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameAppTest extends GameHost {

	@Test
	public void anUncaughtErrorOnAGameThreadShowsTheErrorToast() throws Exception {
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("broken");
		});
		thread.start();
		thread.join();
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Sorry,there is an error.", ShadowToast.getTextOfLatestToast());
	}
}
