/*
 * Holds a guide as a list of GuideStep objects in the order they were added.
 */
package com.dg.guide;

import android.view.MotionEvent;

import com.game.block.MapBoard;

import java.util.ArrayList;

/**
 * The guide's steps over a board, shown first to last.
 */
public final class GuideBoard {
	/**
	 * A raw list that addStep fills and that other code reads directly.
	 */
	public ArrayList steps = new ArrayList();

	public GuideBoard(MapBoard board) {
	}

	public final void addStep(GuideStep step) {
		steps.add(step);
	}

	/**
	 * Touches on the guide itself change nothing: the scene's Next button moves it on.
	 */
	public final boolean onTouch(MotionEvent event) {
		// Returning false tells the caller the event was not consumed.
		return false;
	}
}
