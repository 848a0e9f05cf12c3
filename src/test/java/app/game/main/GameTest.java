/*
 * Plays levels the way a player does and checks the board, the panel and the dialogs that follow.
 * A level is opened by writing unlocked levels to the data preferences, relaunching, then going
 * through the menus. Moves are picked by ball kind and cell, and each move waits for the board to
 * come to rest. The solution asset gives the winning moves, and the LevelData tables fix the ball
 * counts checked here.
 */
package app.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.game.block.BlockList;
import com.game.block.MapBoard;
import com.game.board.ControlPanel;
import com.game.board.GameBoard;
import com.game.view.LevelSelect;

import java.io.DataInputStream;

import org.junit.Test;

/** Playing a level: the board, the panel and its buttons, win, fail, the Tip replay and the lesson. */
public class GameTest extends GameHost {

	/** The level's solution: kind, col, row of each move. */
	private int[][] solution(int pack, int level) throws Exception {
		// Asset folders count packs from 1, so pack 1 here is the first pack. The file holds a
		// move count, then three ints per move (kind, column, row), read big-endian by
		// DataInputStream; try-with-resources closes it.
		try (DataInputStream in = new DataInputStream(activity.getAssets().open("pack" + pack + "/map_" + level + "_s.bin"))) {
			int[][] moves = new int[in.readInt()][];
			for (int i = 0; i < moves.length; i++) {
				moves[i] = new int[] { in.readInt(), in.readInt(), in.readInt() };
			}
			return moves;
		}
	}

	private static ControlPanel panel() {
		return GameView.game.getControlPanel();
	}

	/** Picks the slot that holds balls of this kind, taps the cell, and waits for the board to rest. */
	private void place(int kind, int col, int row) throws Exception {
		// Read through reflection from the panel's fields.
		int[] colors = (int[]) field(ControlPanel.class, panel(), "ballColors");
		int[] counts = (int[]) field(ControlPanel.class, panel(), "ballCounts");
		int slot = 0;
		// Picks the first slot whose colour is this kind and that still has balls. If no slot
		// matches, the loop runs past the end and throws ArrayIndexOutOfBoundsException.
		while (colors[slot] != kind || counts[slot] == 0) {
			slot++;
		}
		tapSlot(slot);
		tapCell(col, row);
		assertTrue(waitForRest(5000));
		// The extra 100 ms lets the panel and dialogs catch up after the board settles.
		run(100);
	}

	/** Unlocks the levels of pack 1 up to this one, as winning them does, and launches anew. */
	private void unlockTo(int level) throws Exception {
		SharedPreferences.Editor data = activity.getSharedPreferences("data", 0).edit();
		for (int i = 0; i < level; i++) {
			// Writes keys lv_0 up to lv_(level - 1); for level 2 that is lv_0 and lv_1.
			data.putBoolean("lv_" + i, true);
		}
		// commit writes at once, so the values are stored before relaunch starts the new activity.
		data.commit();
		relaunch();
	}

	private void startLevel2() throws Exception {
		unlockTo(2);
		startLevel(0, 2);
		assertTrue(waitForRest(5000));
	}

	@Test
	public void anUnlockedLevelSlidesTheBoardInBesideThePanelWithItsBalls() throws Exception {
		unlockTo(2);
		startLevel(0, 2);
		assertTrue(screen() instanceof GameView);
		assertEquals(2, GameActivity.currentLevel);
		assertTrue(waitFor(() -> GameView.game != null && MapBoard.slideOffset < 0, 2000));
		assertTrue(waitForRest(5000));
		// slideOffset is negative while the board slides in and 0 once it has arrived.
		assertEquals(0, MapBoard.slideOffset);
		assertEquals(6, blocks());
		// Three balls, because the LevelData entry for pack 1 level 2 holds three triples, each
		// with a count of 1.
		assertEquals(3, panel().getBallsLeft());
		assertTrue(waitFor(() -> ControlPanel.slideOffset == 0, 2000));
	}

	@Test
	public void aTapInACellsLowestPixelsPlacesTheBallInThatCell() throws Exception {
		startLevel2();
		tapSlot(0);
		// Row 0 spans y 6 to 38, so y 37 lies 31 pixels into the cell, near its bottom edge.
		tap(123 + 16, 6 + 31);
		assertTrue(waitForRest(5000));
		assertNotNull(((BlockList) field(MapBoard.class, GameView.game.board, "grid")).findBlockAt(0));
	}

	@Test
	public void theSolutionsTapsWinTheLevelUnlockTheNextAndNextPlaysIt() throws Exception {
		startLevel2();
		for (int[] move : solution(1, 2)) {
			int before = panel().getBallsLeft();
			place(move[0], move[1], move[2]);
			// Each placement spends exactly one ball.
			assertEquals(before - 1, panel().getBallsLeft());
		}
		assertTrue(waitFor(() -> GameActivity.winDialog != null && GameActivity.winDialog.isShowing(), 3000));
		// Winning level 2 unlocks the level at index 2, both in memory and under the key lv_2.
		assertTrue(LevelSelect.levelUnlocked[2]);
		assertTrue(activity.getSharedPreferences("data", 0).getBoolean("lv_2", false));
		click(R.id.win_next);
		assertEquals(3, GameActivity.currentLevel);
		assertTrue(waitForRest(5000));
		assertEquals(8, blocks());
		// Two balls, because the LevelData entry for pack 1 level 3 holds two triples, each with a
		// count of 1.
		assertEquals(2, panel().getBallsLeft());
	}

	@Test
	public void retryReplaysTheWonLevelAndExitGoesToTheMenu() throws Exception {
		startLevel2();
		for (int[] move : solution(1, 2)) {
			place(move[0], move[1], move[2]);
		}
		assertTrue(waitFor(() -> GameActivity.winDialog != null && GameActivity.winDialog.isShowing(), 3000));
		click(R.id.win_restart);
		assertEquals(2, GameActivity.currentLevel);
		// The board goes back to its start state of 6 blocks and 3 balls.
		assertTrue(waitFor(() -> blocks() == 6 && panel().getBallsLeft() == 3, 3000));
		for (int[] move : solution(1, 2)) {
			place(move[0], move[1], move[2]);
		}
		assertTrue(waitFor(() -> GameActivity.winDialog != null && GameActivity.winDialog.isShowing(), 3000));
		click(R.id.win_exit);
		assertNotNull(screen().findViewById(R.id.main_menu_new));
	}

	@Test
	public void spendingEveryBallWithBlocksLeftFailsAndUndoGivesTheLastBallBack() throws Exception {
		startLevel2();
		// Balls in the corners remove nothing here, so the block count rises from 6 to 9 as the
		// three balls are placed.
		place(0, 0, 11);
		place(1, 11, 0);
		// No fail dialog appears while a ball is left.
		assertNull(GameActivity.failDialog);
		place(2, 11, 11);
		assertTrue(waitFor(() -> GameActivity.failDialog != null && GameActivity.failDialog.isShowing(), 3000));
		assertEquals(9, blocks());
		click(R.id.end_undo_last);
		// Undo gives back the last ball and removes its block, going from 9 blocks and 0 balls to
		// 8 and 1.
		assertTrue(waitFor(() -> panel().getBallsLeft() == 1 && blocks() == 8, 3000));
		assertFalse(GameActivity.failDialog.isShowing());
		place(2, 5, 9);
		// This placement leaves 6 blocks, 3 fewer than the 9 that the ball itself would make.
		assertEquals(6, blocks());
		// Spending the last ball with blocks left shows the fail dialog again.
		assertTrue(waitFor(() -> GameActivity.failDialog.isShowing(), 3000));
		click(R.id.end_restart);
		assertTrue(waitFor(() -> blocks() == 6 && panel().getBallsLeft() == 3, 3000));
	}

	@Test
	public void panelUndoSpendsASavedUseOrOffersToBuySome() throws Exception {
		startLevel2();
		place(0, 0, 11);
		tapButton(1);
		AlertDialog offer = alert();
		// With no saved undo uses, Undo opens a dialog that has a neutral button.
		assertNotNull(offer.getButton(AlertDialog.BUTTON_NEUTRAL));
		answer(AlertDialog.BUTTON_NEGATIVE);
		// The negative answer leaves the board as it was after one placement.
		assertEquals(7, blocks());
		// A saved count of 2 is written and the app relaunched so that it is read again at
		// startup.
		activity.getSharedPreferences("regret", 0).edit().putInt("regret", 2).commit();
		relaunch();
		startLevel(0, 2);
		assertTrue(waitForRest(5000));
		place(0, 0, 11);
		place(1, 11, 0);
		tapButton(1);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Undo with a saved use takes back the second placement, going from 8 blocks and 1 ball to
		// 7 and 2.
		assertTrue(waitFor(() -> blocks() == 7 && panel().getBallsLeft() == 2, 3000));
		assertEquals(1, GameActivity.savedRegret);
		// The spent use is counted down in memory and in the preferences.
		assertEquals(1, activity.getSharedPreferences("regret", 0).getInt("regret", 0));
	}

	@Test
	public void panelRestartReloadsTheLevelAndQuitGoesToTheMenu() throws Exception {
		startLevel2();
		place(0, 0, 11);
		tapButton(2);
		assertTrue(waitFor(() -> blocks() == 6 && panel().getBallsLeft() == 3, 3000));
		GameView view = (GameView) screen();
		tapButton(3);
		assertNotNull(screen().findViewById(R.id.main_menu_new));
		// Quitting ends the render thread of the game view that was on screen.
		assertFalse(view.renderThread.isAlive());
		startLevel(0, 2);
		place(0, 0, 11);
		// A fresh start gives the fresh 6-block board, so one corner ball makes 7.
		assertEquals(7, blocks());
	}

	@Test
	public void tipRestartsTheLevelAndAHandPlaysItsSolutionThenTheLevelReloads() throws Exception {
		startLevel2();
		place(0, 0, 11);
		tapButton(0);
		// Tip turns the solver on and reloads the board to its start of 6 blocks.
		assertTrue(waitFor(() -> GameBoard.solverActive && blocks() == 6, 2000));
		// First the hand over the ball's slot, then on the cell.
		assertTrue(waitFor(() -> GameBoard.solver.handVisible, 4000));
		// The hand's col field is expected to equal panelX + 33 while it is over the ball's slot.
		assertEquals(ControlPanel.panelX + 33, GameBoard.solver.handPosition.col);
		assertTrue(waitFor(() -> GameBoard.solver.active, 4000));
		// The solver clears the board, then switches itself off.
		assertTrue(waitFor(() -> blocks() == 0, 20000));
		assertTrue(waitFor(() -> !GameBoard.solverActive, 6000));
		// A level won by the solver opens no win dialog; the level reloads to its start instead.
		assertNull(GameActivity.winDialog);
		assertTrue(waitFor(() -> blocks() == 6 && panel().getBallsLeft() == 3, 3000));
	}

	@Test
	public void theLessonShowsTheTeacherAndHandsThenPlacesItsBallAndOpensTheLevel() throws Exception {
		startLevel(0, 1);
		// Pack 1 level 1 is in LevelData.levels, so the lesson opens in special mode before the
		// level.
		assertTrue(MapBoard.specialMode);
		assertTrue(waitForRest(5000));
		assertEquals(1, panel().getBallsLeft());
		// guide is read by reflection from the lesson board kept in MapBoard.specialBoard.
		java.util.List<?> steps = (java.util.List<?>) ((com.dg.guide.GuideBoard) field(
				com.game.lesson.LessonScene.class, MapBoard.specialBoard, "guide")).steps;
		assertEquals(3, steps.size());
		// Each tap at 400, 370 is expected to take one step off the guide.
		for (int left = 2; left >= 0; left--) {
			tap(400, 370);
			assertEquals(left, steps.size());
		}
		// Once the steps are used up, the lesson's one ball has been placed.
		assertEquals(0, panel().getBallsLeft());
		assertTrue(waitFor(() -> blocks() == 0, 5000));
		// A further tap leaves the lesson and opens the level itself.
		tap(400, 370);
		assertFalse(MapBoard.specialMode);
		assertTrue(waitForRest(5000));
		assertEquals(4, blocks());
		// Two balls, because the LevelData entry for pack 1 level 1 holds two triples, each with a
		// count of 1.
		assertEquals(2, panel().getBallsLeft());
		assertTrue(waitFor(() -> GameActivity.tipDialog != null && GameActivity.tipDialog.isShowing(), 2000));
	}
}
