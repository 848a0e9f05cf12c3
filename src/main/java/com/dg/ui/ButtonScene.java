/*
 * Draws a scene's buttons and turns touch events into button selections. onTouch scales the event
 * to layout coordinates, marks buttons pressed on a finger down, and on a finger up over the
 * pressed button sets selectedButton, calls the subclass's update, then clears the selection.
 */
package com.dg.ui;

import app.game.main.GameView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * A scene of buttons over the game. A press and a release on the same button select it and run
 * update once.
 */
public abstract class ButtonScene {
	/**
	 * Its buttons list holds LayoutButton objects; both draw and onTouch cast its items to that
	 * type.
	 */
	protected ButtonLayout layout = new ButtonLayout();
	/**
	 * Id of the button being acted on in update, -1 otherwise.
	 */
	protected int selectedButton = -1;
	private Paint paint = new Paint();

	/**
	 * The value it returns is ignored by onTouch; subclasses read selectedButton to find out which
	 * button was chosen.
	 */
	public abstract int update();

	public void draw(Canvas canvas) {
		// Buttons are drawn in list order, so a later button covers an earlier one where they
		// overlap.
		for (int i = 0; i < layout.buttons.size(); i++) {
			((LayoutButton) layout.buttons.get(i)).draw(canvas, paint);
		}
	}

	/**
	 * Screen coordinates are scaled to the 800x480 layout, as the board and panel do.
	 */
	public boolean onTouch(MotionEvent event) {
		Rect screenRect = GameView.getScreenRect();
		// The product is cast to int, then integer-divided by the screen size. For example, on a
		// 1600x960 screen a touch at 800, 480 maps to 400, 240.
		int x = (int) (event.getX() * 800) / screenRect.width();
		int y = (int) (event.getY() * 480) / screenRect.height();
		for (int i = 0; i < layout.buttons.size(); i++) {
			LayoutButton button = (LayoutButton) layout.buttons.get(i);
			boolean over = button.contains(x, y);
			// A finger down sets every button's flag to whether the finger is over it, so a new
			// press also clears any earlier pressed state.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				button.pressed = over;
			} else if (event.getAction() == MotionEvent.ACTION_UP && button.pressed) {
				button.pressed = false;
				// Lifting the finger off the pressed button clears its pressed state without
				// selecting it.
				if (over) {
					selectedButton = button.id;
					update();
					// Reset right after update, so selectedButton is -1 outside that call.
					selectedButton = -1;
					// The first matching button ends the loop; buttons after it in the list are
					// not looked at for this event.
					return true;
				}
			}
		}
		// False for a finger down, a move, or a finger up that selected nothing.
		return false;
	}
}
