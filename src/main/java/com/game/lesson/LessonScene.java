/*
 * Builds a tutorial overlay scene on an 800x480 layout with one next button and a queue of three
 * guide steps: a teacher with a word image, a hand over the next button, and a hand over board
 * cell (5, 5). Each next press drops the front step, and draw shows only the front step. Once the
 * queue is empty, the scene places a ball at that cell using the lesson type. A further press then
 * leaves the special mode.
 */
package com.game.lesson;

import app.game.main.GameActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.dg.anim.AnimFrame;
import com.dg.anim.FrameAnimation;
import com.dg.guide.GuideBoard;
import com.dg.guide.GuideItem;
import com.dg.guide.GuideStep;
import com.dg.ui.ButtonScene;
import com.dg.ui.LayoutButton;
import com.game.block.MapBoard;
import com.game.board.ControlPanel;
import com.game.data.LevelData;

public final class LessonScene extends ButtonScene {
	private MapBoard controller = null;
	private ControlPanel panel = null;
	private GuideBoard guide = null;
	private boolean completed;
	private Bitmap teacherImage;
	private int wordIndex;
	private int cursorX;
	private int cursorY;

	public LessonScene(MapBoard controller, ControlPanel panel) {
		layout.imageName = "";
		layout.x = 0;
		layout.y = 0;
		layout.height = 480;
		layout.width = 800;
		int[] btnIds = { 0, 1, 2 };
		String[][] btnImgs = { { "cg_next.png", "cg_next_d.png" },
				{ "cg_pass.png", "cg_pass_d.png" } };
		// The bound i <= 0 adds only the first entry, the next button with id 0.
		for (int i = 0; i <= 0; i++) {
			LayoutButton btn = new LayoutButton(btnIds[i], btnImgs[i]);
			btn.x = 320;
			btn.y = 340;
			layout.buttons.add(btn);
		}

		completed = false;
		this.controller = controller;
		this.panel = panel;
		guide = new GuideBoard(controller);
		try {
			teacherImage = GameActivity.getRenderer().loadBitmap("teacher_girl.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		guide.steps.clear();
		// wordIndex picks the teacher word image through wordImageNumbers and must be 0 to 8. For
		// example, 3 loads teacher_word2.png.
		wordIndex = LevelData.lessonTypes[MapBoard.levelIndex];
		// Stored in a static field of MapBoard, so any code reading packIndex sees this lesson
		// type.
		MapBoard.packIndex = wordIndex;
		
		int[] wordImageNumbers = { 1, 1, 1, 2, 3, 4, 4, 4, 5};
		Bitmap wordImage = null;
		Bitmap handBitmap0 = null;
		Bitmap handBitmap1 = null;
		try {
			wordImage = GameActivity.getRenderer().loadBitmap("teacher_word" + wordImageNumbers[wordIndex] + ".png");
			handBitmap0 = GameActivity.getRenderer().loadBitmap("cg_hand_0.png");
			handBitmap1 = GameActivity.getRenderer().loadBitmap("cg_hand_1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		GuideItem teacherItem = new GuideItem(new Rect(10, 108, 266, 472),
				teacherImage);
		
		AnimFrame animFrame1 = new AnimFrame(handBitmap0);
		AnimFrame animFrame2 = new AnimFrame(handBitmap1);
		FrameAnimation handSprite = new FrameAnimation();
		handSprite.setLoop(true);
		handSprite.addFrame(animFrame1);
		handSprite.addFrame(animFrame2);
		
		GuideItem wordItem = new GuideItem(new Rect(235, 10, 591, 288),
				wordImage);

		GuideStep teacherStep = new GuideStep();
		teacherStep.addItem(teacherItem);
		teacherStep.addItem(wordItem);
		guide.addStep(teacherStep);

		GuideItem nextBtn = new GuideItem(new Rect(630, 20, 704, 97),
				handSprite);
		GuideStep nextStep = new GuideStep();
		nextStep.addItem(nextBtn);
		guide.addStep(nextStep);
		
		this.cursorX = 5;
		this.cursorY = 5;
		
		// Uses the same cell-to-pixel formula as the guide trail, shifted 10 pixels up and left:
		// cell (5, 5) gives (278, 161), and the hand rect spans to (352, 238).
		int handX = 103 + this.cursorX * 33 + 20 - 10;
		int handY = 2 + this.cursorY * 33 + 4 - 10;
		GuideItem hand = new GuideItem(new Rect(handX, handY, handX + 74, handY + 77), handSprite);
		GuideStep cellStep = new GuideStep();
		cellStep.addItem(hand);
		
		guide.addStep(cellStep);
		
	}

	@Override
	public final int update() {
		switch (selectedButton) {
		case 0:
			MapBoard.onPause();

			// Trace with three steps: presses one and two leave 2 and then 1 step. Press three
			// empties the queue, sets completed, spends a free ball and places it. Press four
			// finds completed set and exits.
			if (guide.steps.size() != 0) {
				guide.steps.remove(0);
			}
			if (guide.steps.size() == 0) {
				if (this.completed) {
					controller.exitSpecial();
					panel.refresh();
					break;
				}
				this.completed = true;
				panel.useFreeBall();
				controller.placeBall(cursorX, cursorY, wordIndex);
			}
			break;
		case 1:
			MapBoard.onResume();
			controller.exitSpecial();
			break;
		case 2:
			MapBoard.onDestroy();
			break;
		}
		// Clears the pressed flag on every button after any case, including when no case matched.
		int size = layout.buttons.size();
		for (int i = 0; i < size; i++) {
			LayoutButton btn = (LayoutButton) layout.buttons.get(i);
			btn.pressed = false;
		}
		return 0;
	}

	@Override
	public final void draw(Canvas c) {
		super.draw(c);
		// only the first pending step is shown
		if (guide.steps.size() > 0) {
			GuideStep step = (GuideStep) guide.steps.get(0);
			int size = step.items.size();
			for (int i = 0; i < size; i++) {
				((GuideItem) step.items.get(i)).draw(c);
			}
		}
	}

	@Override
	public final boolean onTouch(MotionEvent me) {
		// Touches go to the button layout first, then to the guide board; returning false never
		// marks the event consumed.
		super.onTouch(me);
		guide.onTouch(me);
		return false;
	}
}
