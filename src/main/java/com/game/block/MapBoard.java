/*
 * Runs one puzzle board: it loads a level's blocks from an asset file, turns taps into new balls,
 * and on each tick scans newly placed or moved blocks for the pattern their kind needs. Matches
 * explode, and nearby blocks are pushed into free cells. Blocks sit on a 12-column grid of
 * 33-pixel cells inside an 800 by 480 offscreen frame. Placed and pushed blocks go into the
 * pending list and are scanned once nothing explodes, so chains run over several ticks. Each
 * accepted ball first pushes an undo snapshot, and tick posts action 6 on an emptied board and
 * action 7 when balls run out.
 */
package com.game.block;

import app.game.main.GameActivity;
import app.game.main.GameView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.dg.anim.AnimFrame;
import com.dg.anim.FrameAnimation;
import com.game.data.LevelData;
import com.game.board.GameBoard;
import com.game.board.ZoomPanController;
import com.game.lesson.LessonScene;
import com.game.view.LevelSelect;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public final class MapBoard {

	/**
	 * Y of the board image; tick moves it with slideOffset during the slide-in and leaves it at 2
	 * once settled.
	 */
	public static int boardTop = 2;

	private static final int BALL_SIZE = 33;

	/**
	 * Vertical offset of the slide-in, rising from -480 to 0 in SLIDE_SPEED steps.
	 */
	public static int slideOffset = 0;

	private static final int SLIDE_SPEED = 10;

	private BlockList grid = null;

	/**
	 * Blocks placed or moved since the last scan; tick checks each for a match and then drops it.
	 */
	private ArrayList pending = null;

	/**
	 * One snapshot per accepted ball on top of the one loadLevel pushes; each is a list of Cell
	 * holding kind and pixel position.
	 */
	public ArrayList undoStack = null;

	private Paint paint = new Paint();

	private Bitmap bgBitmap = null;

	private Bitmap gridBitmap = null;

	private GameBoard listener = null;

	public Bitmap frame;

	public Canvas frameCanvas;

	private int moveCount;

	public static boolean sliding = true;

	public static int levelIndex = 0;

	public static int packIndex = 0;

	public static boolean specialMode = false;

	public static LessonScene specialBoard = null;

	public static ZoomPanController viewport = null;

	/**
	 * Touch area of the 12 by 12 grid, 396 pixels being 12 cells of 33, placed at the resting
	 * boardTop of 2.
	 */
	public static final Rect boardRect = new Rect(123, boardTop + 4, 123 + 396, boardTop + 4 + 396);

	/**
	 * Cell-index steps on a 12-wide grid, in the order left, up-left, up, up-right, right,
	 * down-right, down, down-left; the square table in tick picks them by position.
	 */
	private static final int[] neighborOffsets = new int[] {
		-1, -13, -12, -11, 1, 13, 12, 11
	};

	public static boolean ballPlaced = false;

	private FrameAnimation dropEffect = null;

	/**
	 * Cell under ACTION_DOWN in slot 0 and under ACTION_UP in slot 1.
	 */
	private Cell[] swapCells = new Cell[2];

	/**
	 * Set by addBlock; while true, tick holds back the scan so the new ball is not checked in the
	 * tick it lands.
	 */
	private boolean hasNewBall = false;

	private boolean hasVanishing = false;

	/**
	 * Cleared by a tap so the scan waits at least one full tick after the ball is added.
	 */
	private boolean readyToScan = true;

	/**
	 * Loss state from the previous tick, so action 7 fires only when the state turns true.
	 */
	private boolean outOfBalls = false;

	public MapBoard(GameBoard listener) {
		this.listener = listener;
		grid = new BlockList();
		pending = new ArrayList();
		undoStack = new ArrayList();
		loadLevel();
		try {
			bgBitmap = GameActivity.getRenderer().loadBitmap("map_bg.png");
			gridBitmap = GameActivity.getRenderer().loadBitmap("map_qipan.png");
		} catch (Exception e) {
			Log.i("Map", "加载地图背景出错！");
		}
		reset();
		// The viewport covers the whole 800 by 480 frame; draw and onTouch both go through it.
		viewport = new ZoomPanController(new RectF(0.0F, 0.0F, 800.0F, 480.0F));
		frame = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		frameCanvas = new Canvas(frame);
	}

	/**
	 * Pixel to cell: x=160, y=50 with boardTop 2 gives col (160-123)/33 = 1 and row (50-6)/33 = 1.
	 */
	private static Cell cellAt(int px, int py) {
		Cell c = new Cell();
		c.col = (px - 20 - 103) / BALL_SIZE;
		c.row = (py - boardTop - 4) / BALL_SIZE;
		return c;
	}

	/**
	 * Takes the four blocks of a 2x2 square in the order bottom-left, top-left, top-right,
	 * bottom-right. For each corner it pushes the two outside neighbours away from the square,
	 * each only into a free cell.
	 */
	private void queueEdges(ArrayList arr) {
		for (int i = 0; i < arr.size(); i++) {
			Block b = (Block)arr.get(i);

			switch (i) {
				case 0:
					queueMoveLeft(grid.findBlockAt(b.getLeftCell()));
					queueMoveDown(grid.findBlockAt(b.getDownCell()));
					break;
				case 1:
					queueMoveLeft(grid.findBlockAt(b.getLeftCell()));
					queueMoveUp(grid.findBlockAt(b.getUpCell()));
					break;
				case 2:
					queueMoveUp(grid.findBlockAt(b.getUpCell()));
					queueMoveRight(grid.findBlockAt(b.getRightCell()));
					break;
				case 3:
					queueMoveRight(grid.findBlockAt(b.getRightCell()));
					queueMoveDown(grid.findBlockAt(b.getDownCell()));
			}
		}
	}

	/**
	 * Explodes all listed blocks when there are at least threshold of them; an empty list with
	 * threshold 1 does nothing and sends no notice.
	 */
	private static void removeLines(ArrayList arr, int threshold) {

		if (arr.size() < threshold) return;

		int count = arr.size();
		for (int i = 0; i < count; i++) {
			Block b = (Block)arr.get(i);
			b.explode();
		}

		GameActivity.getDgManager().onBlocksRemoved();
	}

	/**
	 * Explodes the horizontal and the vertical run of probe's kind through probe when a run
	 * reaches threshold. It then pushes the block just past each end of a removed run one cell
	 * outward, if the cell beyond is free, the end block is not the probe and the block is
	 * movable. Always returns false.
	 */
	private boolean checkChain(Block probe, int threshold) {
		int kind = probe.getType();
		int col = probe.getColumn();
		int pos = probe.getCellIndex();
		int max = threshold - 1;
		ArrayList horiz = new ArrayList();
		ArrayList vert = new ArrayList();

		// The window reaches at most threshold-1 cells to each side and never past the row edge:
		// column 10 with threshold 3 gives max1 2 and max2 1.
		int max1 = pos % 12;
		int max2 = 11 - max1;
		if (max1 > max) max1 = max;
		if (max2 > max) max2 = max;

		// Trace with threshold 3 and probe at column 5: column 3 differs and clears the run,
		// columns 4, 5 and 6 match, and column 7 differs and stops the scan, so three blocks go.
		for (int i = -max1; i <= max2; i++) {
			Block neighbor = grid.findBlockAt(pos + i);
			if (!collectIfSame(horiz, neighbor, i, kind)) break;
		}

		removeLines(horiz, threshold);

		if (horiz.size() >= threshold) {
			// push the block next to each end of the removed run outward when the cell beyond it is free
			Block leftNeighbor = grid.findBlockAt(((Block)horiz.get(0)).getLeftCell());
			int leftIndex = leftNeighbor == null ? -1 : leftNeighbor.getLeftCell();
			Block leftNeighbor2 = grid.findBlockAt(leftIndex);
			if (
				leftNeighbor != null &&
				leftNeighbor2 == null &&
				leftIndex != -1 &&
				!((Block)horiz.get(0)).equals(probe) &&
				leftNeighbor.isMovable()
			) {
				leftNeighbor.moveLeft();
				pending.add(leftNeighbor);
				Log.i("Map-check_kind_1", "添加一个向左移动的块");
			}
			Block rightNeighbor = grid.findBlockAt(((Block)horiz.get(horiz.size() - 1)).getRightCell());
			int rightIndex = rightNeighbor == null ? -1 : rightNeighbor.getRightCell();
			Block rightNeighbor2 = grid.findBlockAt(rightIndex);
			if (
				rightNeighbor != null &&
				rightNeighbor2 == null &&
				rightIndex != -1 &&
				!((Block)horiz.get(horiz.size() - 1)).equals(probe) &&
				rightNeighbor.isMovable()
			) {
				rightNeighbor.moveRight();
				pending.add(rightNeighbor);
				Log.i("Map-check_kind_1", "添加一个向右移动的块");
			}
		}

		// No edge clamp here; the vertical window always spans threshold-1 rows above and below.
		for (int i = -max; i <= max; i++) {
			Block neighbor = grid.findBlockAt(pos + i * 12);
			if (!collectIfSame(vert, neighbor, i, kind)) break;
		}

		removeLines(vert, threshold);

		if (vert.size() >= threshold) {
			Block upNeighbor = grid.findBlockAt(((Block)vert.get(0)).getUpCell());
			int upIndex = upNeighbor == null ? -1 : upNeighbor.getUpCell();
			Block upNeighbor2 = grid.findBlockAt(upIndex);
			if (
				upNeighbor != null &&
				upNeighbor2 == null &&
				upIndex != -1 &&
				!((Block)vert.get(0)).equals(probe) &&
				upNeighbor.isMovable()
			) {
				upNeighbor.moveUp();
				pending.add(upNeighbor);
				Log.i("Map-check_kind_1", "添加一个向上移动的块");
			}
			Block downNeighbor = grid.findBlockAt(((Block)vert.get(vert.size() - 1)).getDownCell());
			int downIndex = downNeighbor == null ? -1 : downNeighbor.getDownCell();
			Block downNeighbor2 = grid.findBlockAt(downIndex);
			if (
				downNeighbor != null &&
				downNeighbor2 == null &&
				downIndex != -1 &&
				!((Block)vert.get(vert.size() - 1)).equals(probe) &&
				downNeighbor.isMovable()
			) {
				downNeighbor.moveDown();
				pending.add(downNeighbor);
				Log.i("Map-check_kind_1", "添加一个向下移动的块");
			}
		}
		return false;
	}

	/**
	 * Adds a matching block. A mismatch before the probe (num below 0) clears the run so far and
	 * the scan goes on; a mismatch at or after the probe ends the scan by returning false.
	 */
	private static boolean collectIfSame(ArrayList collector, Block b, int num, int kind) {
		if (b != null && b.getType() == kind) {
			collector.add(b);
		}
		else {
			if (num < 0) {
				collector.clear();
			}
			else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Five frames, drop_1 to drop_5, played once at the given centre; a frame that fails to load
	 * is skipped.
	 */
	private void createDropEffect(int x, int y) {
		dropEffect = new FrameAnimation();
		dropEffect.setLoop(false);
		dropEffect.setOffset(x, y);
		for (int i = 1;i < 6; i++) {
			String filename = "drop_" + i + ".png";
			try {
				Bitmap frame = GameActivity.getRenderer().loadBitmap(filename);
				AnimFrame aniFrame = new AnimFrame(frame);
				dropEffect.addFrame(aniFrame);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The lesson scene is drawn only once the slide-in has finished.
	 */
	public static void drawSpecial(Canvas canvas) {
		if ((specialMode) && (!sliding)) specialBoard.draw(canvas);
	}

	/**
	 * Kind 8: explodes the probe and every block of any kind in the eight surrounding cells that
	 * is within one column. Before those explode, it pushes the ring two cells out away from the
	 * probe.
	 */
	private boolean scanNeighbors(Block probe) {
		int pos = probe.getCellIndex();
		int threshold = 1;
		ArrayList clusters = new ArrayList();
		for (int i = 0; i < 8; i++) {
			int index = pos + neighborOffsets[i];
			Block neighbor = grid.findBlockAt(index);
			// A neighbour more than one column away has wrapped round from the other edge.
			if ((neighbor != null) && (Math.abs(neighbor.getColumn() - probe.getColumn()) <= 1)) clusters.add(neighbor);
		}
		probe.explode();

		queueAdjacent(probe);

		removeLines(clusters, threshold);
		return false;
	}

	private void queueAdjacent(Block bomb) {
		Block other;

		int pos = bomb.getCellIndex();

		// cells two steps out, in groups of three pushed left, up, right and down
		int[] offsets = new int[] {
			10, -2, -14, -25, -24, -23,
			-10, 2, 14, 25, 24, 23
		};

		for (int i = 0; i < 12; i++) {
			other = grid.findBlockAt(pos + offsets[i]);
			// skip a cell that has wrapped round from the other edge of the board
			if ((other != null) && (Math.abs(other.getColumn() - bomb.getColumn()) > 2)) continue;
			if (i < 3)
				queueMoveLeft(other);
			else if (i < 6)
				queueMoveUp(other);
			else if (i < 9)
				queueMoveRight(other);
			else
				queueMoveDown(other);
		}
	}

	/**
	 * Moves b left only if the cell there is empty and the move succeeds, then queues b for a
	 * scan; a null block is ignored. The three sibling methods follow the same rule.
	 */
	private void queueMoveLeft(Block b) {
		if ((b != null) && (grid.findBlockAt(b.getLeftCell()) == null) && (b.moveLeft())) {
			pending.add(b);
		}
	}

	private void queueMoveRight(Block b) {
		if ((b != null) && (grid.findBlockAt(b.getRightCell()) == null) && (b.moveRight())) {
			pending.add(b);
		}
	}

	/**
	 * Packs 0 to 2 start unlocked. Pack 1 is then locked unless all 20 levels at indexes 0 to 19
	 * are unlocked, and pack 2 likewise for indexes 20 to 39. Every flag is written to the private
	 * preferences file data as lv_i and pack_i, and commit writes them at once.
	 */
	public final static void saveProgress() {
		LevelSelect.packUnlocked[0] = true;
		LevelSelect.packUnlocked[1] = true;
		LevelSelect.packUnlocked[2] = true;

		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 20; j++) {
				if (!LevelSelect.levelUnlocked[i * 20 + j]) {
					LevelSelect.packUnlocked[(i + 1)] = false;
					break;
				}
			}
		}

		SharedPreferences.Editor editor = GameActivity.getActivity().getSharedPreferences("data", Context.MODE_PRIVATE).edit();

		for (int i = 0; i < LevelSelect.levelUnlocked.length; i++) {
			editor.putBoolean("lv_" + i, LevelSelect.levelUnlocked[i]);
		}

		for (int i = 0; i < LevelSelect.packUnlocked.length; i++) {
			editor.putBoolean("pack_" + i, LevelSelect.packUnlocked[i]);
		}

		editor.commit();
	}

	private void queueMoveUp(Block b) {
		if ((b != null) && (grid.findBlockAt(b.getUpCell()) == null) && (b.moveUp())) {
			pending.add(b);
		}
	}

	public final static void onPause() {
	}

	private void queueMoveDown(Block b) {
		if ((b != null) && (grid.findBlockAt(b.getDownCell()) == null) && (b.moveDown())) {
			pending.add(b);
		}
	}

	public final static void onResume() {
	}

	public final static void onDestroy() {
	}

	/**
	 * Restarts the slide-in; at 10 pixels per tick the board comes to rest after 48 ticks.
	 */
	public final void reset() {
		moveCount = 0;
		slideOffset = -480;
		sliding = true;
	}

	/**
	 * Cell to pixel: col 2, row 1 with boardTop 2 gives (189, 39); the drop effect is centred 16
	 * pixels in, about half a cell.
	 */
	public final void placeBall(int col, int row, int kind) {
		int px = col * BALL_SIZE + 20 + 103;
		int py = row * BALL_SIZE + boardTop + 4;
		Block b = new Block(kind, px, py);
		createDropEffect(px + 16, py + 16);
		addBlock(b);
	}

	/**
	 * Draws into the offscreen frame, then scales the whole frame into the viewport's visible
	 * bounds, so zoom and pan apply to everything at once.
	 */
	public final void draw(Canvas canvas) {
		frameCanvas.drawColor(Color.BLACK);
		frameCanvas.drawBitmap(bgBitmap, 0, 0, paint);
		frameCanvas.drawBitmap(gridBitmap, 20, boardTop, paint);
		grid.drawBlocks(frameCanvas);
		// Once drawNext returns true the animation is dropped.
		if ((dropEffect != null) && (dropEffect.drawNext(frameCanvas))) {
			dropEffect.clearFrames();
			dropEffect = null;
		}
		Rect srcRect = new Rect(0, 0, 800, 480);
		RectF dstRectFrame = viewport.getVisibleBounds();
		Rect dstRect = new Rect((int)dstRectFrame.left, (int)dstRectFrame.top, (int)dstRectFrame.right, (int)dstRectFrame.bottom);
		canvas.drawBitmap(frame, srcRect, dstRect, new Paint());
	}

	/**
	 * Pushes a snapshot of every block before adding b. b is added, counted as a move and queued
	 * only if it is not already on the board and its kind is 9 or less.
	 */
	public final void addBlock(Block b) {
		ArrayList frame = new ArrayList();
		int length = grid.size();
		for (int i = 0; i < length; i++) {
			Block p = grid.getBlock(i);
			if (p != null) {
				// Here Cell holds pixel x and y in its col and row fields, which is what undo
				// reads back.
				Cell c = new Cell(p.getType(), p.getX(), p.getY());
				frame.add(c);
			}
		}

		undoStack.add(frame);

		if (!(grid.contains(b)) && (b.getType() <= 9)) {
			grid.addBlock(b);
			pending.add(b);
			listener.getControlPanel().onBallPlaced();
			moveCount += 1;
			hasNewBall = true;
		}
	}

	/**
	 * Acts only when nothing slides and nothing waits for a scan. Screen coordinates are scaled to
	 * the 800 by 480 frame and then mapped through the viewport. A ball is placed only when
	 * ACTION_UP falls in the same cell as ACTION_DOWN, so a drag that ends elsewhere places
	 * nothing.
	 */
	public final boolean onTouch(MotionEvent event) {
		if (!sliding && pending.size() == 0) {
			if (specialMode) {
				specialBoard.onTouch(event);
			} else {
				viewport.onTouch(event);
				Rect screenRect = GameView.getScreenRect();
				int width = screenRect.right - screenRect.left;
				int height = screenRect.bottom - screenRect.top;
				int x = (int) (event.getX() * 800) / width;
				int y = (int) (event.getY() * 480) / height;
				PointF point = viewport.toContentCoords(new PointF(x, y));
				x = (int) point.x;
				y = (int) point.y;
				if (boardRect.contains(x, y)) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						swapCells[1] = cellAt(x, y);
						// swapCells[0] is null if the press began off the board, and equals then
						// fails.
						if (swapCells[1].equals(swapCells[0])) {
							int kind = listener.getControlPanel().getPendingColor();
							// A pending colour of -1 places nothing.
							if (kind != -1) {
								int x1 = swapCells[1].col * BALL_SIZE + 20 + 103;
								int y1 = swapCells[1].row * BALL_SIZE + boardTop + 4;
								Block b = new Block(kind, x1, y1);
								createDropEffect(x1 + 16, y1 + 16);
								ballPlaced = true;
								// With readyToScan false and hasNewBall set, the next tick only
								// sets readyToScan back and skips the scan. The tick after that
								// clears hasNewBall once nothing moves, and then scans.
								readyToScan = false;
								addBlock(b);
							}
						}
						swapCells[0] = null;
						swapCells[1] = null;
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						swapCells[0] = cellAt(x, y);
					}
					// True tells the caller the touch hit the board.
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * moveCount keeps the loadLevel snapshot at the bottom of the stack. After loading, the stack
	 * is [initial] and the count is 0. One ball makes them [initial, s1] and 1, and undo rebuilds
	 * the board from s1, the state before that ball, and pops it.
	 */
	public final boolean undo() {
		if (moveCount != 0) {
			grid.clear();
			moveCount -= 1;
			int last = undoStack.size() - 1;
			ArrayList frame = (ArrayList)undoStack.get(last);
			int length = frame.size();
			for (int i = 0; i < length; i++) {
				Cell c = (Cell)frame.get(i);
				Block b = new Block(c.kind, c.col, c.row);
				grid.addBlock(b);
			}
			undoStack.remove(last);
			return true;
		}
		return false;
	}

	public final void restartLevel() {
		loadLevel();
	}

	public final void loadLevel() {
		moveCount = 0;
		GameActivity.winPosted = false;
		ballPlaced = false;
		undoStack.clear();
		grid.clear();

		ArrayList frame = new ArrayList();
		DataInputStream in = null;

		try {
			if (specialMode) {
				specialBoard = new LessonScene(this, listener.getControlPanel());
				in = new DataInputStream(GameActivity.getActivity().getResources().getAssets().open("map_" +
					(LevelData.mapNumbers[levelIndex] + 1) + "_t.bin"));
			} else {
				in = new DataInputStream(GameActivity.getActivity().getResources().getAssets().open("pack" +
					(LevelSelect.selectedPack + 1) + "/map_" + GameActivity.currentLevel + ".bin"));

				if (GameActivity.currentLevel == 1)
					GameActivity.postTip("\u6e38\u620f\u5730\u56fe\u652f\u6301\u5355\u6307\u62d6\u52a8\u548c\u4e24\u6307\u7f29\u653e");
			}

			// File layout: an int count, then kind, x and y as ints for each block.
			int length = in.readInt();

			for (int i = 0; i < length; i++) {
				int kind = in.readInt();
				int x = in.readInt() + 30;
				int y = in.readInt();

				// map files store positions on a 36-pixel grid; convert to board cells
				int col = (x - 80 - 31) / 36;
				int row = (y - 2 - 21) / 36;
				int px = col * BALL_SIZE + 20 + 103;
				// Uses the resting top of 2, not boardTop. File x 81 becomes 111, giving column 0
				// and pixel x 123; file y 23 gives row 0 and pixel y 6.
				int py = row * BALL_SIZE + 2 + 4;

				Block b = new Block(kind, px, py);
				grid.addBlock(b);

				// The same pixel positions form the bottom undo snapshot.
				Cell c = new Cell(kind, px, py);
				frame.add(c);
			}

			in.close();
		} catch(FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}

		// Pushed even when the file failed to open, as an empty snapshot.
		undoStack.add(frame);
	}

	/**
	 * Slides the board down by one step until it settles. After that, each call runs at most one
	 * scan pass while nothing explodes, then updates the blocks and checks win and loss.
	 */
	public final void tick() {
		if (slideOffset < 0) {
			slideOffset += SLIDE_SPEED;
			boardTop = slideOffset + 2;
		} else {
			slideOffset = 0;
			boardTop = 2;
			sliding = false;
			hasVanishing = grid.isAnyExploding();

			if (hasVanishing) {
				Log.i("Map-checkMap", "有球消失动画在播放");
			} else {
				boolean isContinue = grid.isAnyMoving();
				if ((readyToScan) && (hasNewBall) && (!(isContinue | hasVanishing))) hasNewBall = false;
				if (!readyToScan) readyToScan = true;
				if (!hasNewBall) {
					// count is taken first, so blocks pushed during this pass stay queued for the
					// next tick and only the scanned ones are removed afterwards.
					int count = pending.size();

					for (int v = 0; v < count; v++) {
						Log.i("Map-checkMap", "连锁反应扫描");

						Block probe = (Block)pending.get(v);

						// Kinds 0 to 2 need a line of 3, kind 3 a line of 4, kind 4 a line of 5,
						// and kinds 5 to 7 a 2x2 square of their kind; kind 8 blasts its
						// neighbours.
						switch (probe.getType()) {
							case 3:
								checkChain(probe, 4);
								break;
							case 4:
								checkChain(probe, 5);
								break;
							case 0:
							case 1:
							case 2:
								checkChain(probe, 3);
								break;
							case 5:
							case 6:
							case 7:

								int kind = probe.getType();
								int pos = probe.getCellIndex();
								ArrayList collector = new ArrayList();

								for (int i = 0; i < 4; i++) {
									collector.clear();
									// Each group of four picks one 2x2 square holding the probe,
									// as indexes into neighborOffsets with -1 for the probe
									// itself. Each is in the corner order queueEdges expects; the
									// first is left, up-left, up, probe.
									int[] squares = new int[] { 0, 1, 2, -1,
											-1, 2, 3, 4,
											6, -1, 4, 5,
											7, 0, -1, 6 };

									for (int j = 0; j < 4; j++) {
										if (squares[i * 4 + j] != -1) {
											int index = pos + neighborOffsets[squares[i * 4 + j]];
											Block b = grid.findBlockAt(index);

											// A missing, other-kind or wrapped block breaks off
											// this square, leaving fewer than four.
											if ((b == null) || (kind != b.getType()) || (Math.abs(b.getColumn() - probe.getColumn()) > 1))
												break;

											collector.add(b);
										}
										else
										{
											collector.add(probe);
										}
									}

									if (collector.size() == 4) {
										queueEdges(collector);
										removeLines(collector, 1);
									}
								}
								break;
							case 8:
								scanNeighbors(probe);
						}

					}

					for (int i = 0; i < count; i++) {
						pending.remove(0);
					}
				}
				else
				{
					Log.i("Map-checkMap", "有移动的球，暂停连锁反应扫描");
				}
			}
			grid.updateBlocks();
			// Fires once per load, since winPosted is reset only by loadLevel.
			if ((!GameActivity.winPosted) && (ballPlaced) && (!GameBoard.solverActive) && (grid.size() == 0)) {
				ballPlaced = false;
				GameActivity.winPosted = true;
				GameActivity.postAction(6);
			}
			// Out of balls with blocks left and the board at rest: the fail is posted once, until a
			// ball comes back.
			boolean lost = (!specialMode) && (!GameBoard.solverActive) && (pending.size() == 0) && (grid.size() > 0)
				&& (!grid.isAnyMoving()) && (!grid.isAnyExploding()) && (listener.getControlPanel().getBallsLeft() == 0);
			if ((lost) && (!outOfBalls)) GameActivity.postAction(7);
			outOfBalls = lost;
		}
	}

	/**
	 * Leaves lesson mode, restarts the slide-in and reloads the normal level.
	 */
	public final void exitSpecial() {
		specialMode = false;
		reset();
		loadLevel();
	}

	/**
	 * True once the slide-in is done and no block waits for a scan.
	 */
	public final boolean isIdle() {
		return (!sliding) && (pending.size() == 0);
	}
}
