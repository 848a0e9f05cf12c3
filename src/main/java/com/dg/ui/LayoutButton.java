/*
 * Draws one scene button from its two images and tests whether a layout point falls on it.
 * ButtonScene sets pressed from touch events and calls contains and draw.
 */
package com.dg.ui;

import app.game.main.GameActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A button of a scene, drawn with its normal image, or its pressed one while pressed.
 */
public final class LayoutButton {
	public int id;
	/**
	 * x and y are the top left corner in layout coordinates; they stay 0 until the owner sets
	 * them.
	 */
	public int x;
	public int y;
	public boolean pressed = false;
	/**
	 * Index 0 is the normal image and index 1 the pressed one.
	 */
	private Bitmap[] images = new Bitmap[2];

	/**
	 * imageNames holds the normal image, then the pressed one.
	 */
	public LayoutButton(int id, String[] imageNames) {
		this.id = id;
		// Any failure to load an image is printed, and the failed image and any after it stay
		// null.
		try {
			images[0] = GameActivity.getRenderer().loadBitmap(imageNames[0]);
			images[1] = GameActivity.getRenderer().loadBitmap(imageNames[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final boolean contains(int px, int py) {
		// The hit area is the size of the normal image, with its right and bottom edges left out.
		// For example, x 100 and width 60 cover px 100 to 159.
		return px >= x && py >= y && px < x + images[0].getWidth() && py < y + images[0].getHeight();
	}

	final void draw(Canvas canvas, Paint paint) {
		// Indexes the images array by the pressed flag, 1 while pressed and 0 otherwise.
		canvas.drawBitmap(images[pressed ? 1 : 0], x, y, paint);
	}
}
