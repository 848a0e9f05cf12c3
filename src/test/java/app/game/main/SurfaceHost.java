/*
 * Replaces Robolectric's SurfaceView shadow so the game's render thread can draw into a real
 * bitmap. Attaching creates a screen-sized frame and calls each holder callback's surfaceCreated,
 * then surfaceChanged; detaching calls surfaceDestroyed. Holder.lockCanvas hands out canvases on
 * that frame, each view keeps one Holder for its whole life, and getFrame lets tests read what was
 * drawn.
 */
package app.game.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part of a SurfaceView, as a device does it: the surface is announced when the view is
 * attached and withdrawn when it is detached, and lockCanvas gives a canvas over a screen-sized
 * bitmap while attached, paced at 60 frames a second (null when detached, paced the same).
 */
@Implements(SurfaceView.class)
public class SurfaceHost extends ShadowSurfaceView {
	@RealObject
	private SurfaceView view;
	private final Holder holder = new Holder();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	@Implementation
	protected void onAttachedToWindow() {
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		// A new bitmap is made on each attach, so pixels drawn before a detach are not carried
		// into the next attachment; the format 1 passed below is PixelFormat.RGBA_8888.
		holder.frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		// Set before the callbacks run, so a callback that locks a canvas at once gets one.
		holder.attached = true;
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 1, metrics.widthPixels, metrics.heightPixels);
		}
	}

	@Implementation
	protected void onDetachedFromWindow() {
		// Cleared before surfaceDestroyed, so any lock from then on gets null, while frame is kept
		// for getFrame.
		holder.attached = false;
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
	}

	/** The last frame posted to this surface. */
	public Bitmap getFrame() {
		return holder.frame;
	}

	static final class Holder extends FakeSurfaceHolder {
		/**
		 * Volatile because the main thread sets these on attach and detach while the render thread
		 * reads them in lockCanvas.
		 */
		volatile boolean attached;
		volatile Bitmap frame;
		private long nextFrame;

		@Override
		public Canvas lockCanvas() {
			// Sleeps until 16 after the previous lock: a lock 5 after the last one waits 11, and
			// one 20 after waits not at all. An interrupt ends the sleep early and is set again
			// for the caller to see.
			long wait = nextFrame - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			nextFrame = System.currentTimeMillis() + 16;
			return attached ? new Canvas(frame) : null;
		}
	}
}
