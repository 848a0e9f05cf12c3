/*
 * Tests the block removal and push rules on a level 1 GameBoard whose grid has been emptied,
 * reaching the private grid by reflection. Blocks set up with put go straight into the grid with
 * no rules run. The last block of each case goes in through board.addBlock with drop, and the 100
 * frames after it, each a draw then an update as the render loop does, let the rules play out.
 */
package com.game.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;

import app.game.main.GameActivity;
import app.game.main.GameHost;
import app.game.main.R;

import com.dg.audio.DgManager;

import com.game.board.GameBoard;

import org.junit.Before;
import org.junit.Test;

/** The removal rules and pushes, on an empty board played frame by frame as the render thread does. */
public class MapBoardTest extends GameHost {
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
	private GameBoard game;
	private MapBoard board;
	private BlockList grid;

	@Before
	public void emptyBoard() {
		GameActivity.currentLevel = 1;
		game = new GameBoard();
		game.init();
		board = game.getBoard();
		grid = (BlockList) field(MapBoard.class, board, "grid");
		// Runs 60 frames of the level first and only then clears the grid, so every test starts
		// from an empty grid on a board that is already running.
		frames(60);
		grid.clear();
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			game.draw(canvas);
			game.update();
		}
	}

	private void put(int kind, int col, int row) {
		// Cells map to pixels 33 apart from (123, 6): column 4, row 1 is (255, 39).
		grid.addBlock(new Block(kind, 123 + col * 33, 6 + row * 33));
	}

	/** A ball placed as a player places it, then 100 frames. */
	private void drop(int kind, int col, int row) {
		board.addBlock(new Block(kind, 123 + col * 33, 6 + row * 33));
		frames(100);
	}

	private int kindAt(int col, int row) {
		// Cells are indexed row by row, 12 to a row: column 3, row 4 is 51; an empty cell gives
		// -1.
		Block block = grid.findBlockAt(row * 12 + col);
		return block == null ? -1 : block.getType();
	}

	@Test
	public void eachKindClearsItsOwnLengthOfLine() {
		put(0, 2, 1);
		put(0, 3, 1);
		drop(0, 4, 1);
		assertEquals(0, grid.size());
		assertTrue(shadowOf((SoundPool) field(DgManager.class, GameActivity.getDgManager(), "effects"))
				.wasResourcePlayed(R.raw.remove));
		// Kind 3 needs four in a line: three stay, and the fourth clears them all.
		put(3, 2, 3);
		put(3, 3, 3);
		drop(3, 4, 3);
		assertEquals(3, grid.size());
		drop(3, 5, 3);
		assertEquals(0, grid.size());
		// Kind 4 needs five, here upright in column 8, rows 2 to 6.
		for (int row = 2; row < 6; row++) {
			put(4, 8, row);
		}
		drop(4, 8, 6);
		assertEquals(0, grid.size());
		// one removal sound a removal, the vertical one too
		assertEquals(3, shadowOf((SoundPool) field(DgManager.class, GameActivity.getDgManager(), "effects"))
				.getResourcePlaybacks(R.raw.remove).size());
	}

	@Test
	public void aSquareOfKindsFiveToSevenClearsAndPushesItsNeighboursOut() {
		put(5, 4, 4);
		put(5, 5, 4);
		put(5, 4, 5);
		put(1, 3, 4);
		put(6, 8, 8);
		put(6, 9, 8);
		// Three of kind 6 in an L do not clear, so 3 of kind 5, 1 of kind 1 and 3 of kind 6 make
		// 7.
		drop(6, 9, 9);
		assertEquals(7, grid.size());
		// The fourth of kind 5 closes the 2x2 square, and 8 blocks less those 4 leave 4. The kind
		// 1 block at (3, 4), beside the square, is pushed one cell out to (2, 4).
		drop(5, 5, 5);
		assertEquals(4, grid.size());
		assertEquals(-1, kindAt(3, 4));
		assertEquals(1, kindAt(2, 4));
	}

	@Test
	public void aBombClearsItsEightNeighboursAndPushesTheRingTwoCellsOut() {
		put(1, 4, 5);
		put(2, 6, 6);
		put(9, 5, 4);
		put(0, 3, 5);
		// The bomb at (5, 5) clears itself and the kind 1, 2 and 9 blocks on its neighbouring
		// cells; the kind 0 block two cells to the left is pushed from (3, 5) to (2, 5) and is all
		// that remains.
		drop(8, 5, 5);
		assertEquals(1, grid.size());
		assertEquals(0, kindAt(2, 5));
	}

	@Test
	public void squaresAndBombsOnTheEdgeColumnDoNotReachRoundToTheOtherEdge() {
		// By index, column 11 of row 4 (59) and column 0 of row 5 (60) are adjacent; these four
		// must not count as a square, so none clear.
		put(5, 11, 3);
		put(5, 11, 4);
		put(5, 0, 4);
		drop(5, 0, 5);
		assertEquals(4, grid.size());
		grid.clear();
		put(1, 11, 4);
		put(2, 10, 5);
		// A bomb at (0, 5) leaves the blocks at the far end of rows 4 and 5 where they were.
		drop(8, 0, 5);
		assertEquals(1, kindAt(11, 4));
		assertEquals(2, kindAt(10, 5));
	}

	@Test
	public void aClearedLinePushesTheBlocksBeyondItsEndsAndABlockedMoveMakesABomb() {
		put(0, 3, 8);
		put(0, 5, 8);
		put(1, 2, 8);
		put(2, 6, 8);
		// Clearing (3..5, 8) pushes each end neighbour one cell further out: (2, 8) goes to (1, 8)
		// and (6, 8) to (7, 8).
		drop(0, 4, 8);
		assertEquals(2, grid.size());
		assertEquals(1, kindAt(1, 8));
		assertEquals(2, kindAt(7, 8));
		Block block = grid.findBlockAt(8 * 12 + 1);
		// A move that returns false turns the block into kind 8, the bomb kind used above.
		block.moveUp();
		assertFalse(block.moveLeft());
		assertEquals(8, block.getType());
	}
}
