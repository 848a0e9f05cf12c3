/*
 * Decodes bitmaps from the app's assets folder through the stored context, and draws animation
 * frames onto a canvas.
 */
package com.dg.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the game's images from assets and draws animation frames.
 */
public final class BitmapRenderer {
	private Context context = null;

	public BitmapRenderer(Context context) {
		this.context = context;
	}

	/**
	 * Throws IOException when the asset cannot be opened.
	 */
	public final Bitmap loadBitmap(String name) throws IOException {
		// The name is a path relative to the assets folder.
		InputStream stream = context.getAssets().open(name);
		// The finally block closes the stream whether decoding succeeds or throws. A stream that
		// cannot be decoded makes decodeStream return null, and that null goes back to the caller.
		try {
			return BitmapFactory.decodeStream(stream);
		} finally {
			stream.close();
		}
	}

	/**
	 * Draws a frame with its top left corner at x, y. The opacity level is the animation's play
	 * setting; frames are drawn solid.
	 */
	public static void draw(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int opacity) {
		// The bitmap is drawn unscaled, one bitmap pixel per canvas unit.
		canvas.drawBitmap(bitmap, x, y, paint);
	}
}
