/*
 * Checks that GuideGallery's fling moves the selection by exactly one item, in a hosted activity
 * that is measured and laid out by hand at 800x100, with four items starting at position 2.
 */
package com.game.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideGalleryTest {

	private static MotionEvent at(float x) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 50, 0);
	}

	/** Plays the scroll one frame at a time: the gallery's fling posts itself again each frame. */
	private static void settle() {
		for (int i = 0; i < 200; i++) {
			// Each round advances the clock by 16 before running one main-looper task, so the
			// scroll sees time pass; 200 rounds give it 3.2 seconds.
			SystemClock.sleep(16);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void aFlingMovesExactlyOneItemTheWayOfTheSwipe() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GuideGallery gallery = new GuideGallery(activity, null);
		gallery.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c", "d" }));
		activity.setContentView(gallery);
		gallery.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		gallery.layout(0, 0, 800, 100);
		gallery.setSelection(2);
		// Runs whatever setContentView and setSelection posted, so the fling starts from a settled
		// position 2.
		shadowOf(Looper.getMainLooper()).idle();
		// A long, fast swipe to the right still moves back by one item only.
		gallery.onFling(at(100), at(700), 5000, 0);
		settle();
		assertEquals(1, gallery.getSelectedItemPosition());
		// The opposite swipe, equally fast, moves forward one, back to 2.
		gallery.onFling(at(700), at(100), -5000, 0);
		settle();
		assertEquals(2, gallery.getSelectedItemPosition());
	}
}
