/*
 * Draws one guide element, which is either a still image or a frame animation depending on which
 * constructor built it.
 */
package com.dg.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dg.anim.FrameAnimation;

/**
 * An image scaled into its place, or an animation played at its place's top left corner.
 */
public final class GuideItem {
	private Rect place = null;
	private Bitmap bitmap = null;
	private FrameAnimation animation = null;

	public GuideItem(Rect place, Bitmap bitmap) {
		this.place = place;
		this.bitmap = bitmap;
	}

	public GuideItem(Rect place, FrameAnimation animation) {
		this.place = place;
		this.animation = animation;
	}

	public final void draw(Canvas canvas) {
		// Each constructor sets only one of the two, so at most one branch applies; an item built
		// with a null image or animation draws nothing.
		if (animation != null) {
			// Only the top left corner of place is used, so the animation is drawn at its own size
			// rather than fitted to place.
			animation.drawAt(canvas, place.left, place.top);
		} else if (bitmap != null) {
			// A null source rectangle takes the whole bitmap and stretches it into place.
			canvas.drawBitmap(bitmap, null, place, null);
		}
	}
}
