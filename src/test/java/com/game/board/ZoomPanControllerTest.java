/*
 * Feeds ZoomPanController hand-built touch events over an 800x480 view and checks its visible
 * bounds and scale after each step. A two-finger spread sets the scale about the fingers'
 * midpoint, and one finger pans. Any step that would take the scale past two or uncover the view
 * is refused whole rather than clamped.
 */
package com.game.board;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomPanControllerTest {
	private final ZoomPanController zoom = new ZoomPanController(new RectF(0, 0, 800, 480));

	/** A touch event with one pointer for each x, y pair. */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private void assertLeftTopScale(float left, float top, float scale) {
		assertEquals(left, zoom.getVisibleBounds().left, 0.01);
		assertEquals(top, zoom.getVisibleBounds().top, 0.01);
		assertEquals(scale, zoom.getScale(), 0.001);
	}

	@Test
	public void pinchZoomsBetweenOneAndTwoTimesAndOneFingerPansWhileTheViewStaysCovered() {
		zoom.onTouch(touch(MotionEvent.ACTION_DOWN, 300, 240));
		// At scale 1 the content exactly covers the view, so this 50 pan is refused.
		zoom.onTouch(touch(MotionEvent.ACTION_MOVE, 350, 240));
		assertLeftTopScale(0, 0, 1);
		zoom.onTouch(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 300, 240, 500, 240));
		// A spread going from 200 to 300 gives 1.5 about the midpoint (400, 240): left is 400 -
		// 400 x 1.5 = -200 and top is 240 - 240 x 1.5 = -120.
		zoom.onTouch(touch(MotionEvent.ACTION_MOVE, 250, 240, 550, 240));
		assertLeftTopScale(-200, -120, 1.5F);
		// A spread of 450 would make 2.25, which is over two, so nothing changes.
		zoom.onTouch(touch(MotionEvent.ACTION_MOVE, 175, 240, 625, 240));
		assertLeftTopScale(-200, -120, 1.5F);
		zoom.onTouch(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 175, 240, 625, 240));
		zoom.onTouch(touch(MotionEvent.ACTION_DOWN, 400, 240));
		// A pan by (100, 60) moves the bounds to (-100, -60); the next move of 150 would put left
		// at 50 and uncover the view.
		zoom.onTouch(touch(MotionEvent.ACTION_MOVE, 500, 300));
		assertLeftTopScale(-100, -60, 1.5F);
		zoom.onTouch(touch(MotionEvent.ACTION_MOVE, 650, 300));
		assertLeftTopScale(-100, -60, 1.5F);
		// Content x is (400 + 100) / 1.5 and content y is (240 + 60) / 1.5.
		PointF content = zoom.toContentCoords(new PointF(400, 240));
		assertEquals(500 / 1.5F, content.x, 0.01);
		assertEquals(200, content.y, 0.01);
		zoom.reset();
		assertLeftTopScale(0, 0, 1);
	}
}
