/*
 * Wraps one bitmap as a single animation frame; FrameAnimation stores these in order and reads the
 * bitmap back when it draws each frame.
 */
package com.dg.anim;

import android.graphics.Bitmap;

public final class AnimFrame {

	/**
	 * picture frame
	 */
	private Bitmap bitmap = null;

	/**
	 * Constructor of AnimFrame
	 * 
	 * @param bitmap
	 *            picture of this frame
	 */
	public AnimFrame(final Bitmap bitmap) {

		this.bitmap = bitmap;

	}

	/**
	 * Function: getBitmap
	 * </br>
	 * Description: picture of this frame
	 * 
	 * @return the picture
	 */
	public final Bitmap getBitmap() {

		return bitmap;

	}

}
