/*
 * Tracks a pinch zoom and a one-finger pan over a fixed view rectangle. visibleBounds is that
 * rectangle scaled by zoomScale and shifted, and it must keep covering viewBounds: a zoom that
 * breaks this resets to the unzoomed view, and a pan that would break it is skipped. onTouch keeps
 * a pointer count, zooming about the pinch midpoint with two or more pointers and panning by the
 * drag delta otherwise. toContentCoords maps a screen point back into the unzoomed view.
 */
package com.game.board;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.MotionEvent;

public final class ZoomPanController {
  private RectF viewBounds = null;

  private RectF visibleBounds = null;

  private int pointerCount = 0;

  private PointF lastTouch = new PointF();

  private PointF pinchCenter = new PointF();

  private float pinchDistance;

  private float zoomScale;

  public ZoomPanController(RectF viewBounds)
  {
    this.viewBounds = viewBounds;
    this.visibleBounds = new RectF();

    reset();
  }

  /**
   * Scales about pinchCenter so that point stays fixed: with left 0, centre 100 and factor 1.5,
   * left becomes 100-100*1.5=-50. A step that would leave the scale range 1 to 2 is dropped.
   */
  private void zoomBy(float factor)
  {
    float newScale = this.zoomScale * factor;

    if ((newScale > 2.0F) || (newScale < 1.0F)) {
      return;
    }

    this.zoomScale = newScale;

    float left = this.pinchCenter.x - (this.pinchCenter.x - this.visibleBounds.left) * factor;
    float top = this.pinchCenter.y - (this.pinchCenter.y - this.visibleBounds.top) * factor;

    float width = this.visibleBounds.width() * factor;

    float height = this.visibleBounds.height() * factor;

    this.visibleBounds.set(left, top, left + width, top + height);

    // Zooming out can leave part of viewBounds uncovered; the view then snaps back to scale 1.
    if ((this.visibleBounds.left > this.viewBounds.left) || (this.visibleBounds.top > this.viewBounds.top) || (this.visibleBounds.right < this.viewBounds.right) || (this.visibleBounds.bottom < this.viewBounds.bottom))
    {
      reset();
    }
  }

  private static void midpointOf(PointF point, MotionEvent event) {
    float x = (event.getX(0) + event.getX(1)) / 2.0F;
    float y = (event.getY(0) + event.getY(1)) / 2.0F;

    point.set(x, y);
  }

  private static float pointerDistance(MotionEvent event) {
    float dx = event.getX(0) - event.getX(1);
    float dy = event.getY(0) - event.getY(1);

    return FloatMath.sqrt(dx * dx + dy * dy);
  }

  /**
   * Undoes the zoom: at scale 2 with visible left -100 and view left 0, screen x 300 maps to
   * (300+100)/2=200.
   */
  public PointF toContentCoords(PointF point)
  {
    PointF content = new PointF();

    content.set((point.x - this.visibleBounds.left) / this.zoomScale + this.viewBounds.left, (point.y - this.visibleBounds.top) / this.zoomScale + this.viewBounds.top);

    return content;
  }

  public void reset()
  {
    this.zoomScale = 1.0F;
    this.visibleBounds.set(this.viewBounds.left, this.viewBounds.top, this.viewBounds.right, this.viewBounds.bottom);
  }

  public boolean onTouch(MotionEvent event)
  {
    // Masking drops the pointer index bits.
    switch (event.getAction() & MotionEvent.ACTION_MASK)
    {
    case MotionEvent.ACTION_DOWN:
      this.lastTouch.set(event.getX(), event.getY());
      this.pointerCount = 1;
      break;
    case MotionEvent.ACTION_UP:
      this.pointerCount = 0;
      break;
    case MotionEvent.ACTION_POINTER_DOWN:
      // A new pointer sets the baseline distance and centre for the pinch.
      this.pinchDistance = pointerDistance(event);
      midpointOf(this.pinchCenter, event);
      this.pointerCount += 1;
      break;
    case MotionEvent.ACTION_POINTER_UP:
      this.pointerCount -= 1;
      // The pan goes on from the finger that stays down.
      int stay = event.getActionIndex() == 0 ? 1 : 0;
      this.lastTouch.set(event.getX(stay), event.getY(stay));
      break;
    case MotionEvent.ACTION_MOVE:
      if (this.pointerCount >= 2) {
        float distance = pointerDistance(event);

        // A one-pixel dead band keeps jitter from zooming; the baseline only moves when a zoom
        // step runs.
        if (distance > this.pinchDistance + 1.0F) {
          zoomBy(distance / this.pinchDistance);

          this.pinchDistance = distance;

          midpointOf(this.pinchCenter, event);
        }

        if (distance < this.pinchDistance - 1.0F) {
          zoomBy(distance / this.pinchDistance);

          this.pinchDistance = distance;

          midpointOf(this.pinchCenter, event);
        }
      } else {
        float dx = event.getX() - this.lastTouch.x;
        float dy = event.getY() - this.lastTouch.y;

        float left = this.visibleBounds.left + dx;
        float right = this.visibleBounds.right + dx;
        float top = this.visibleBounds.top + dy;
        float bottom = this.visibleBounds.bottom + dy;

        // only pan while the visible area still covers the whole view
        if (!((left > this.viewBounds.left) || (top > this.viewBounds.top) || (right < this.viewBounds.right) || (bottom < this.viewBounds.bottom)))
        {
          this.visibleBounds.left = left;
          this.visibleBounds.right = right;

          this.visibleBounds.top = top;
          this.visibleBounds.bottom = bottom;
        }

        // lastTouch follows the finger even when the pan is refused, so a blocked drag does not
        // build up.
        this.lastTouch.set(event.getX(), event.getY());
      }
    }

    return true;
  }

  /**
   * Returns the internal rectangle itself, so caller changes affect the controller.
   */
  public RectF getVisibleBounds()
  {
    return this.visibleBounds;
  }

  public float getScale()
  {
    return this.zoomScale;
  }
}
