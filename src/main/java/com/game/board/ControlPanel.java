/*
 * Side panel of the board screen with eight ball slots and four action buttons. Each slot has a
 * colour and a remaining count, both loaded per level. Drawing is shifted right by a static slide
 * offset that GameBoard.update shrinks toward zero. Touches are scaled to an 800x480 space: DOWN
 * and MOVE record the slot or button under the finger, and UP acts only when it lands on that same
 * one, either arming a slot so getPendingColor reports its colour or running a button action.
 * onBallPlaced takes a ball from the armed slot and pushes the slot on undoStack, and undo pops it
 * to give the ball back.
 */
package com.game.board;

import app.game.main.GameActivity;
import app.game.main.GameView;
import com.dg.anim.AnimFrame;
import com.dg.anim.FrameAnimation;
import com.game.data.LevelData;
import com.game.block.Block;
import com.game.block.Cell;
import com.game.block.MapBoard;
import com.game.view.LevelSelect;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

public final class ControlPanel {
	/**
	 * The first four are the normal button images and the last four the pressed ones; draw picks a
	 * pressed image at index + 4.
	 */
	private static String[] buttonImageNames = { "ctrl_show_tip.png",
			"ctrl_undo.png", "ctrl_restart.png", "ctrl_quit.png",
			"ctrl_show_tip_down.png", "ctrl_undo_down.png",
			"ctrl_restart_down.png", "ctrl_quit_down.png", };
	private Bitmap backgroundBitmap = null;
	private Paint paint = null;
	/**
	 * Index 0 is the normal slot background and index 1 the pressed one.
	 */
	private Bitmap[] ballBitmaps = null;
	/**
	 * Indexed by a slot's colour value, so colours must stay within 0 to 8.
	 */
	private Bitmap[] colorBallBitmaps = null;
	private Rect[] ballRects = null;
	private int[] ballColors = null;
	private int[] ballCounts = null;
	private Bitmap digitsBitmap = null;

	/**
	 * Index 0 holds the slot under the finger since DOWN or MOVE and index 1 the slot under the
	 * release; -1 means none.
	 */
	private int[] pressedBall = new int[2];

	private Bitmap[] actionBitmaps = null;
	private Rect[] actionRects = null;
	private int[] pressedAction = new int[2];
	/**
	 * Slot indices, one per ball placed through onBallPlaced, newest last.
	 */
	public ArrayList undoStack = null;

	private FrameAnimation selectHighlighter = null;

	/**
	 * Slot armed by a matching press and release, or -1.
	 */
	private int activeBall;

	private int actionIndex;
	/**
	 * Hit rects are built from these and never shifted; only drawing adds slideOffset.
	 */
	public static int panelX = 600;
	public static int panelY = 6;
	public static int slideOffset = 200;
	/**
	 * Computed once when the class loads, so later changes to panelX or panelY do not move it; it
	 * spans x 600 to 775 and y 6 to 474.
	 */
	public static Rect panelBounds = new Rect(panelX, panelY, panelX + 175, panelY + 468);
	GameBoard owner;

	public ControlPanel(GameBoard owner) {
		// Each new panel slides in again from 200.
		slideOffset = 200;
		this.paint = new Paint();

		this.undoStack = new ArrayList();
		this.owner = owner;

		this.ballBitmaps = new Bitmap[2];
		this.colorBallBitmaps = new Bitmap[9];
		this.ballRects = new Rect[8];
		this.ballColors = new int[8];
		this.ballCounts = new int[8];
		this.actionBitmaps = new Bitmap[8];
		this.actionRects = new Rect[4];

		// One try covers all these loads, so a failure skips the ones after it and leaves them
		// null.
		try {
			this.backgroundBitmap = GameActivity.getRenderer().loadBitmap(
					"run_ui_bg.png");
			this.ballBitmaps[0] = GameActivity.getRenderer()
					.loadBitmap("ball_bg.png");
			this.ballBitmaps[1] = GameActivity.getRenderer().loadBitmap(
					"ball_bg_down.png");
			this.digitsBitmap = GameActivity.getRenderer().loadBitmap(
					"ball_num.png");

			for (int i = 0; i < 8; i++)
				this.actionBitmaps[i] = GameActivity.getRenderer().loadBitmap(
						buttonImageNames[i]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < 9; i++) {
			try {
				this.colorBallBitmaps[i] = GameActivity.getRenderer().loadBitmap(
						Block.BLOCK_IMAGES[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// reset needs undoStack and the count and colour arrays, so it runs after they are
		// created.
		reset();
		initActionRects();
		initBallRects();

		initSelectHighlight();
	}

	/**
	 * Returns the first slot whose rect holds the point, or -1.
	 */
	private int findBallAt(int x, int y) {
		int n = ballRects.length;
		for (int i = 0; i < n; i++)

		{
			if (ballRects[i].contains(x, y))
				return i;
		}
		return -1;
	}

	/**
	 * Unlike findBallAt the last match wins; buttons are 51 high but 50 apart, so y 313 lies in
	 * both button 0 and button 1 and picks 1.
	 */
	private int findActionAt(int x, int y) {
		int i = -1;
		int n = actionRects.length;
		for (int j = 0; j < n; j++) {
			Rect rect = actionRects[j];
			if (rect.contains(x, y))
				i = j;
		}

		return i;
	}

	/**
	 * -1 is ignored, so sliding off all slots keeps the last one pressed.
	 */
	private void setPressedBall(int slot) {
		if (slot == -1)
			return;

		this.pressedBall[0] = slot;
	}
	
	/**
	 * Called once per GameBoard.update; from 200 it reaches 0 after 50 calls, and the else branch
	 * holds it at 0.
	 */
	public static void shrinkSlide()
	{
		if(slideOffset>0) slideOffset-=4;
		else slideOffset = 0;
	}

	private void setPressedAction(int action) {
		if (action == -1)
			return;

		this.pressedAction[0] = action;
	}

	/**
	 * Returns the first slot of that colour with balls left, or slot 0 when there is none.
	 */
	private int findSlotForColor(int color) {
		for (int i = 0; i < 8; i++) {
			if ((this.ballColors[i] == color) && (this.ballCounts[i] > 0))
				return i;
		}
		return 0;
	}

	/**
	 * Gives the slot's top-left in unslid panel coordinates.
	 */
	public Cell getBallPosition(Block block) {
		int i = findSlotForColor(block.getType());
		Rect rect = this.ballRects[i];

		int j = rect.left;
		int k = rect.top;

		return new Cell(j, k);
	}

	/**
	 * Two columns 62 apart and four rows 61 apart, each 47 square: slot 3 is column 1, row 1, at x
	 * 600+33+62=695 and y 6+20+61=87.
	 */
	private void initBallRects()

	{
		for (int i = 0; i < 8; i++) {
			int j = panelX + 33 + i % 2 * 62;
			int k = panelY + 20 + i / 2 * 61;
			this.ballRects[i] = new Rect(j, k, j + 47, k + 47);
		}
	}

	/**
	 * Frames are added in the order 1, 2, 3, 4, 3, 2, so the sequence rises to frame 4 and falls
	 * back toward 1.
	 */
	private void initSelectHighlight() {
		this.selectHighlighter = new FrameAnimation((byte) 0);
		for (int i = 1; i < 5; i++) {
			String str = "select_" + i + ".png";
			try {
				Bitmap bitmap = GameActivity.getRenderer().loadBitmap(str);
				AnimFrame af = new AnimFrame(bitmap);
				this.selectHighlighter.addFrame(af);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (int i = 3; i >= 2; i--) {
			String str = "select_" + i + ".png";
			try {
				Bitmap bitmap = GameActivity.getRenderer().loadBitmap(str);
				AnimFrame af = new AnimFrame(bitmap);
				this.selectHighlighter.addFrame(af);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Four 127-wide, 51-high buttons start 257 below panelY at 50-pixel steps, so neighbours share
	 * one pixel row.
	 */
	private void initActionRects() {
		int j = panelX + 24;
		int k = panelY;
		int buttonHeight = 51;
		int buttonWidth = 127;
		for (int i = 0; i < 4; i++) {
			int i1 = panelY + 257 + i * 50;
			this.actionRects[i] = new Rect(j, i1, j + buttonWidth, i1
					+ buttonHeight);
		}
	}

	/**
	 * All counts are zeroed before loading, so slots missing from the level data stay empty.
	 */
	public void reset() {
		this.activeBall = -1;
		this.pressedBall[0] = (this.pressedBall[1] = -1);
		this.actionIndex = -1;
		this.pressedAction[0] = (this.pressedAction[1] = -1);

		this.undoStack.clear();
		for (int i = 0; i < this.ballCounts.length; i++) {
			this.ballCounts[i] = 0;
		}
		// Special mode gets a single ball in slot 0, coloured by the current map level.
		if (MapBoard.specialMode) {
			this.ballCounts[0] = 1;
			this.ballColors[0] = LevelData.specialBallColors[MapBoard.levelIndex];
		} else {
		// Levels number from 1 inside packs of 20: level 3 of pack 1 reads entry 3+20-1=22.
		int levelID = GameActivity.currentLevel + LevelSelect.selectedPack * 20 - 1;
		// entries come in triples: slot, color, count
		int[] entries = LevelData.levelBalls[levelID];
		// A later triple for the same slot overwrites an earlier one.
		for (int i = 0; i < entries.length;) {
			int slotID = entries[i];
			int color = entries[(i + 1)];
			int j = entries[(i + 2)];
			this.ballCounts[slotID] = j;
			this.ballColors[slotID] = color;
			
			i += 3;
		}
		}
	}

	/**
	 * Used for solver placements; unlike onBallPlaced it pushes nothing on undoStack.
	 */
	public void consumeBall(int color) {
		int i = findSlotForColor(color);

		this.ballCounts[i] -= 1;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(this.backgroundBitmap, panelX+slideOffset, panelY, paint);

		for (int i = 0; i < 8; i++) {
			int j = ballRects[i].left + slideOffset;
			int k = this.ballRects[i].top;

			// The pressed slot gets the down background plus the select animation at its centre,
			// 23 pixels in.
			if (i == this.pressedBall[0]) {
				canvas.drawBitmap(this.ballBitmaps[1], j, k, this.paint);

				int n = j + 23;
				int i1 = k + 23;

				if (this.selectHighlighter != null) {
					this.selectHighlighter.drawAt(canvas, n, i1);
				}
			} else {
				canvas.drawBitmap(this.ballBitmaps[0], j, k, this.paint);
			}

			// Balls and counts are hidden while a dialog is showing and for empty slots.
			if ((!GameActivity.isDialogShowing())
					&& (this.ballCounts[i] > 0)) {
				canvas.drawBitmap(this.colorBallBitmaps[this.ballColors[i]],
						j + 2, k + 2, this.paint);

				// The digit strip holds ten equal glyphs and count c crops the c-th tenth, so a
				// count of 3 on a 200-wide strip takes x 60 to 80; counts must stay within 0 to 9.
				Bitmap numBitmap = Bitmap.createBitmap(this.digitsBitmap,
						this.ballCounts[i] * this.digitsBitmap.getWidth() / 10,
						0, this.digitsBitmap.getWidth() / 10,
						this.digitsBitmap.getHeight());

				// The count sits at the bottom-right corner of the slot background.
				canvas.drawBitmap(numBitmap, j + this.ballBitmaps[0].getWidth()
						- numBitmap.getWidth(), k
						+ this.ballBitmaps[0].getHeight() - numBitmap.getHeight(),
						this.paint);
			}
		}

		for (int i = 0; i < 4; i++) {
			int j = actionRects[i].left + slideOffset;
			if (i == this.pressedAction[0])
				canvas.drawBitmap(this.actionBitmaps[(i + 4)], j, actionRects[i].top, this.paint);
			else
				canvas.drawBitmap(this.actionBitmaps[i], j,
						actionRects[i].top, this.paint);
		}

		// A 200-high rectangle covers all four buttons, since onTouch ignores the panel in special
		// mode.
		if (MapBoard.specialMode) {
			int i = panelX + 24 + slideOffset;
			int k = panelY + 257;
			int buttonHeight = 200;
			int buttonWidth = 127;

			Rect rect = new Rect(i, k, i + buttonWidth, k + buttonHeight);
			Paint overlay = new Paint();
			overlay.setColor(-2013265920);
			canvas.drawRect(rect, overlay);
		}

	}

	/**
	 * Only answers once the board has slid in, and not in special mode. Screen coordinates are
	 * scaled to 800x480: x 1300 on a 1600 wide screen becomes 650.
	 */
	public boolean onTouch(MotionEvent event) {
		boolean handled = false;

		if (!MapBoard.sliding && !MapBoard.specialMode)
		{

			Rect screenRect = GameView.getScreenRect();
			int width = screenRect.right - screenRect.left;
			int height = screenRect.bottom - screenRect.top;

			int x = (int) (800.0F * event.getX()) / width;
			int y = (int) (480.0F * event.getY()) / height;

			// Returning false here lets GameBoard pass the touch on to the board.
			if (!panelBounds.contains(x, y))
				return false;

			if (event.getAction() == MotionEvent.ACTION_UP) {
				int slot = findBallAt(x, y);

				if (slot != -1) {
					this.pressedBall[1] = slot;

					// A release counts only on the slot pressed before it; that slot then becomes
					// active, unless it is empty, which clears the selection.
					if ((this.pressedBall[0] != this.pressedBall[1])
							|| (this.pressedBall[1] == -1)) {

					} else {
						this.activeBall = this.pressedBall[0];

						if ((this.ballCounts[this.activeBall] <= 0)) {
							this.pressedBall[0] = (this.pressedBall[1] = -1);
							this.activeBall = -1;
						}
					}
				}
				// Ball rects end at y 256 and buttons start at 263, so a point can hit at most one
				// of the two groups.
				int action = findActionAt(x, y);

				if (action != -1) {
					this.pressedAction[1] = action;

					if ((this.pressedAction[0] != this.pressedAction[1])
							|| (this.pressedAction[1] == -1)) {

					} else {
						this.actionIndex = this.pressedAction[0];

						switch (this.actionIndex) {
						case 0:
							this.owner.postEvent9();
							MapBoard.viewport.reset();

							break;
						case 2:
							// Acted on by the next GameBoard.update, which restarts both board and
							// panel.
							GameBoard.restartRequested = true;

							break;
						// With chances left, confirming goes through UseUndoListener; with none,
						// the two extra buttons post actions 90 and 91.
						case 1:
							AlertDialog.Builder builder = new AlertDialog.Builder(
									GameActivity.activity);
							builder.setCancelable(false);
							builder.setTitle("温馨提示");
							builder.setMessage("使用上一步，需消耗1次上一步机会\n"
									+ "当前拥有的上一步使用机会次数：" + GameActivity.savedRegret);

							builder.setOnKeyListener(new BackKeyListener(
									this));

							if (GameActivity.savedRegret <= 0) {
								builder.setPositiveButton("购买25次上一步",
										new BuyUndoListener(this));
								builder.setNeutralButton("购买5次上一步",
										new BuyFiveUndoListener(this));
								builder.setNegativeButton("取消",
										new NegativeDismissListener(this));
							} else {
								builder.setPositiveButton("确定",
										new UseUndoListener(this));
								builder.setNegativeButton("取消",
										new DismissListener(this));
							}
							builder.show();

							break;
						case 3:
							this.owner.postEvent4();

						}
					}

					// Any release on a button clears the button selection, matched or not.
					this.pressedAction[0] = (this.pressedAction[1] = -1);
					this.actionIndex = -1;
				}
				// A release inside the panel is consumed even when it hits nothing.
				handled = true;

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				int slot = findBallAt(x, y);
				setPressedBall(slot);
				int action = findActionAt(x, y);
				setPressedAction(action);
				handled = true;
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int slot = findBallAt(x, y);
				setPressedBall(slot);
				int action = findActionAt(x, y);
				setPressedAction(action);
				handled = true;
			}
		}
		return handled;
	}

	public void refresh() {
		reset();
	}

	/**
	 * Returns -1 when no slot is armed or the armed slot is empty.
	 */
	public int getPendingColor() {
		if ((this.activeBall == -1) || (this.ballCounts[this.activeBall] <= 0))
			return -1;
		return this.ballColors[this.activeBall];
	}

	/**
	 * Pushing the slot lets undo return the ball to the same slot.
	 */
	public void onBallPlaced() {
		if (this.activeBall != -1) {
			this.ballCounts[this.activeBall] -= 1;
			this.undoStack.add(Integer.valueOf(this.activeBall));
		}
	}

	/**
	 * Balls left in all slots together.
	 */
	public int getBallsLeft() {
		int left = 0;
		for (int i = 0; i < this.ballCounts.length; i++)
			left += this.ballCounts[i];
		return left;
	}

	/**
	 * Always slot 0, the slot reset fills in special mode.
	 */
	public void useFreeBall() {
		this.ballCounts[0] -= 1;
	}

	/**
	 * Pops the newest slot and adds its ball back; returns false on an empty stack, which ends
	 * GameBoard's undo loop.
	 */
	public boolean undo() {
		boolean bool = false;

		if (this.undoStack.size() > 0) {
			int i = ((Integer) this.undoStack.get(this.undoStack.size() - 1))
					.intValue();

			this.undoStack.remove(this.undoStack.size() - 1);
			this.ballCounts[i] += 1;

			bool = true;
		}
		return bool;
	}

	public void restart() {
		reset();
	}

}
