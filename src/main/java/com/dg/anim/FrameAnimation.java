/*
 * Plays a sequence of bitmap frames onto a canvas, one call per game tick. Frames are appended
 * with addFrame, and each drawNext or drawAt call draws the current frame through BitmapRenderer
 * and then advances an internal tick counter, moving to the next frame every eight ticks. A
 * looping animation wraps back to frame zero; a non-looping one sets a finished flag after its
 * last frame, after which draw calls draw nothing and keep returning true.
 */
package com.dg.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.dg.render.BitmapRenderer;

import java.util.ArrayList;

public final class FrameAnimation {

	/**
	 * hold all frames
	 */
	private ArrayList frames = null;

	/**
	 * draw tools
	 */
	private Paint paint = null;

	/**
	 * the frame which is drawing
	 */
	private int currentFrame = 0;

	/**
	 * total frame count
	 */
	private int frameCount = 0;

	/**
	 * control play speed
	 */
	private int tick = 0;

	/**
	 * control frame position
	 */
	private int offsetY = 0;

	/**
	 * control frame position
	 */
	private int offsetX = 0;

	/**
	 * 1 once a non-looping animation has played through
	 */
	private int finished = 0;

	/**
	 * loop play or not
	 */
	private boolean loop = true;

	/**
	 * play opacity, default is 6
	 */
	private int opacity = 6;

	/**
	 * Constructor of FrameAnimation
	 */
	public FrameAnimation() {

		frames = new ArrayList();
		paint = new Paint();

	}

	/**
	 * Constructor of FrameAnimation, plays with opacity 96
	 * 
	 * @param opacity
	 *            not used
	 */
	public FrameAnimation(final byte opacity) {

		this.opacity = 96;

		frames = new ArrayList();
		paint = new Paint();

	}

	/**
	 * Function: nextFrame
	 * </br>
	 * Description: advance one tick, one frame every 8 ticks
	 * 
	 * @return true once a non-looping animation has finished
	 */
	private boolean nextFrame() {

		this.tick++;

		// The frame index is derived from the tick, so each frame lasts eight calls: ticks 1 to 7
		// give frame 0 and tick 8 gives frame 1; with three frames, tick 24 gives 3, which is past
		// the end.
		currentFrame = tick / 8;

		if (loop) {

			if (currentFrame >= frameCount) {

				// Resetting tick as well as the frame restarts the eight-tick count, so every pass
				// of the loop keeps the same timing.
				currentFrame = 0;
				tick = 0;

			}
		} else {

			if (currentFrame >= frameCount) {

				// The tick is not reset here, so every later call also lands past the end and
				// returns true again.
				finished = 1;

				return true;
			}
		}

		return false;
	}

	/**
	 * Function: clearFrames
	 * </br>
	 * Description: remove all frames
	 */
	public final void clearFrames() {

		frames.clear();

	}

	/**
	 * Function: setOffset</br>
	 * Description: set draw offset
	 * 
	 * @param x
	 *            offset in x axis
	 * @param y
	 *            offset in y axis
	 */
	public final void setOffset(final int x, final int y) {

		offsetX = x;
		offsetY = y;
	}

	/**
	 * Function: addFrame</br>
	 * Description: add a frame into animation
	 * 
	 * @param frame
	 *            frame to add
	 */
	public final void addFrame(final AnimFrame frame) {

		frames.add(frame);

		frameCount++;
	}

	/**
	 * Function: setLoop</br>
	 * Description: loop play or not
	 * 
	 * @param bLoop
	 *            true to loop
	 */
	public final void setLoop(final boolean bLoop) {
		loop = bLoop;
	}

	/**
	 * Function: drawNext</br>
	 * Description: play next frame animation
	 * 
	 * @param canvas
	 *            draw on it
	 */
	public final boolean drawNext(final Canvas canvas) {
		if (finished == 0) {
			// Returning before nextFrame means an empty animation never advances and never reports
			// finished.
			if (frames.size() <= currentFrame)
				return false;
			final Bitmap bitmap = ((AnimFrame) frames
					.get(currentFrame)).getBitmap();
			// A missing bitmap is only logged, but the tick still advances below, so the animation
			// keeps its timing.
			if (bitmap != null) {
				BitmapRenderer.draw(canvas, paint, bitmap, offsetX,
						offsetY, opacity);

			} else {
				Log.e("VNAnimation.draw", "curFrame-" + currentFrame);
			}
		}
		// Advancing after the draw means the frame just shown was chosen on the previous call;
		// frame 0 is drawn for the first eight calls.
		return nextFrame();
	}

	/**
	 * Function: drawAt</br>
	 * Description: play specific frame of this animation
	 * 
	 * @param canvas
	 *            draw it on this canvas
	 * @param px
	 *            offset x
	 * @param py
	 *            offset y
	 */
	public final boolean drawAt(final Canvas canvas, final int px,
			final int py) {

		// Shares tick and frame state with drawNext, so calling both on one animation in the same
		// tick advances it twice.
		if (finished == 0) {

			final Bitmap bitmap = ((AnimFrame) frames
					.get(currentFrame)).getBitmap();

			if (bitmap != null) {

				BitmapRenderer.draw(canvas, paint, bitmap, px, py,
						opacity);

			} else {

				Log.e("VNAnimation.draw", "curFrame-" + currentFrame);

			}
		}

		return nextFrame();
	}

	/**
	 * Function: isFinished</br>
	 * Description: is play finished
	 * 
	 * @return finished or not
	 */
	public final boolean isFinished() {

		return finished == 1;
	}
}
