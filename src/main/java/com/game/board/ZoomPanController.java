package com.game.board;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.MotionEvent;

/**
 * Pinch zoom from 1x to 2x plus one-finger pan; visibleBounds is the scaled content rectangle on
 * screen and must always cover viewBounds.
 */
public final class ZoomPanController {
  private RectF viewBounds = null;

  private RectF visibleBounds = null;

  private int pointerCount = 0;

  private PointF lastTouch = new PointF();

  private PointF pinchCenter = new PointF();

  private float pinchDistance;

  private float zoomScale;

  public ZoomPanController(RectF paramRectF)
  {
    this.viewBounds = paramRectF;
    this.visibleBounds = new RectF();

    reset();
  }

  /**
   * Factors that would leave scale outside 1..2 are ignored. Zoom is about pinchCenter: left 0,
   * center 400, factor 1.5 gives left -200. If the result no longer covers the view, it snaps back
   * to 1x.
   */
  private void zoomBy(float paramFloat)
  {
    float f1 = 2.0F;
    float f2 = 1.0F;
    float newScale = this.zoomScale * paramFloat;

    if ((newScale > f1) || (newScale < f2)) {
      return;
    }

    this.zoomScale = newScale;

    float dx = this.pinchCenter.x - (this.pinchCenter.x - this.visibleBounds.left) * paramFloat;
    float dy = this.pinchCenter.y - (this.pinchCenter.y - this.visibleBounds.top) * paramFloat;

    float paramFloata = this.visibleBounds.width() * paramFloat;

    float paramFloatb =this.visibleBounds.height() * paramFloat;

    this.visibleBounds.set(dx, dy, dx + paramFloata, dy + paramFloatb);

    if ((this.visibleBounds.left > this.viewBounds.left) || (this.visibleBounds.top > this.viewBounds.top) || (this.visibleBounds.right < this.viewBounds.right) || (this.visibleBounds.bottom < this.viewBounds.bottom))
    {
      reset();
    }
  }

  private static void midpointOf(PointF paramPointF, MotionEvent paramMotionEvent) {
    float x = (paramMotionEvent.getX(0) + paramMotionEvent.getX(1)) / 2.0F;
    float y = (paramMotionEvent.getY(0) + paramMotionEvent.getY(1)) / 2.0F;

    paramPointF.set(x, y);
  }

  private static float pointerDistance(MotionEvent paramMotionEvent) {
    float dx = paramMotionEvent.getX(0) - paramMotionEvent.getX(1);
    float dy = paramMotionEvent.getY(0) - paramMotionEvent.getY(1);

    return FloatMath.sqrt(dx * dx + dy * dy);
  }

  /**
   * Inverse of the zoom: with visible left -200 and scale 1.5, screen x 400 maps to 400 plus the
   * view's left.
   */
  public PointF toContentCoords(PointF paramPointF)
  {
    PointF localPointF = new PointF();

    float f1 = this.viewBounds.left;
    float f2 = this.viewBounds.top;

    localPointF.set((paramPointF.x - this.visibleBounds.left) / this.zoomScale + f1, (paramPointF.y - this.visibleBounds.top) / this.zoomScale + f2);

    return localPointF;
  }

  public void reset()
  {
    this.zoomScale = 1.0F;
    this.visibleBounds.set(this.viewBounds.left, this.viewBounds.top, this.viewBounds.right, this.viewBounds.bottom);
  }

  public boolean onTouch(MotionEvent paramMotionEvent)
  {
    // Masking drops the pointer index bits.
    switch (paramMotionEvent.getAction() & MotionEvent.ACTION_MASK)
    {
    case MotionEvent.ACTION_DOWN:
      this.lastTouch.set(paramMotionEvent.getX(), paramMotionEvent.getY());
      this.pointerCount = 1;
      break;
    case MotionEvent.ACTION_UP:
      this.pointerCount = 0;
      break;
    case MotionEvent.ACTION_POINTER_DOWN:
      // Sets the pinch baseline when the second finger lands.
      this.pinchDistance = pointerDistance(paramMotionEvent);
      midpointOf(this.pinchCenter, paramMotionEvent);
      this.pointerCount += 1;
      break;
    case MotionEvent.ACTION_POINTER_UP:
      this.pointerCount -= 1;
      // The pan goes on from the finger that stays down.
      int stay = paramMotionEvent.getActionIndex() == 0 ? 1 : 0;
      this.lastTouch.set(paramMotionEvent.getX(stay), paramMotionEvent.getY(stay));
      break;
    case MotionEvent.ACTION_MOVE:
      if (this.pointerCount >= 2) {
        float f2 = 1.0F;

        float f1 = pointerDistance(paramMotionEvent);

        // A 1 px dead zone ignores jitter; the baseline moves after each step, so zoom compounds
        // in small factors.
        if (f1 > this.pinchDistance + f2) {
          zoomBy(f1 / this.pinchDistance);

          this.pinchDistance = f1;

          midpointOf(this.pinchCenter, paramMotionEvent);
        }

        if (f1 < this.pinchDistance - f2) {
          zoomBy(f1 / this.pinchDistance);

          this.pinchDistance = f1;

          midpointOf(this.pinchCenter, paramMotionEvent);
        }
      } else {
        float f3 = paramMotionEvent.getX() - this.lastTouch.x;
        float f4 = paramMotionEvent.getY() - this.lastTouch.y;

        float f5 = this.visibleBounds.left + f3;
        float f6 = this.visibleBounds.right + f3;
        float f7 = this.visibleBounds.top + f4;
        float f8 = this.visibleBounds.bottom + f4;

        // only pan while the visible area still covers the whole view
        if (!((f5 > this.viewBounds.left) || (f7 > this.viewBounds.top) || (f6 < this.viewBounds.right) || (f8 < this.viewBounds.bottom)))
        {
          this.visibleBounds.left = f5;
          this.visibleBounds.right = f6;

          this.visibleBounds.top = f7;
          this.visibleBounds.bottom = f8;
        }

        // Updated even when the pan was refused, so a blocked move is dropped rather than saved
        // up.
        this.lastTouch.set(paramMotionEvent.getX(), paramMotionEvent.getY());
      }
    }

    return true;
  }

  public RectF getVisibleBounds()
  {
    return this.visibleBounds;
  }

  public float getScale()
  {
    return this.zoomScale;
  }
}
