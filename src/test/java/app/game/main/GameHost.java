/*
 * Base class for the Robolectric tests. Before each test it fakes media info, resets purchase
 * state and the game's static fields, builds GameActivity through its whole startup, and runs the
 * main looper until the main menu appears. Tests then drive the game through the helpers: click
 * and answer for views and dialogs, tap and its cell, slot and button forms for the game screen,
 * and run and waitFor to let time pass in both the looper and real threads. Reflection helpers
 * read private fields and call methods on the board's grid. activity and controller always point
 * at the latest launch.
 */
package app.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.block.MapBoard;
import com.game.board.GameBoard;
import com.game.view.LevelSelect;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as Android does, on an 800x480 landscape screen, waits for the main menu, and
 * plays it as a person would: clicks, taps on the game's screen, the main looper run in real time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameHost {
	protected GameActivity activity;
	protected ActivityController<GameActivity> controller;

	@Before
	public void launch() throws Exception {
		// Robolectric's media player needs info for each data source; every source gets a length
		// of 3600000 ms and no preparation delay, so the music can be prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// Each test starts with the purchase state unpaid.
		SMSPurchase.setPaid(false);
		relaunch();
	}

	/**
	 * Launches the game anew and waits for the main menu. The game keeps its state in static
	 * fields, which a device clears by starting each launch in a new process.
	 */
	protected void relaunch() throws Exception {
		GameView old = (GameView) field(GameActivity.class, null, "gameView");
		// The previous launch's render thread is told to stop and given up to 1000 ms to end, so
		// that it does not go on using the static fields reset below.
		if (old != null && old.renderThread != null) {
			old.running = false;
			old.renderThread.join(1000);
		}
		// Set by reflection, since the test cannot assign that field directly.
		setField(GameActivity.class, "gameView", null);
		// Each static is put back to its start value, as a new process would have it, so no state
		// leaks from one launch or test to the next.
		GameView.game = null;
		GameActivity.splash = null;
		SplashView.frameCount = 0;
		MessageHub.lastMessageArg = -1;
		GameActivity.currentLevel = 0;
		GameActivity.winPosted = false;
		GameActivity.winDialog = null;
		GameActivity.failDialog = null;
		LevelSelect.selectedPack = 0;
		MapBoard.specialMode = false;
		MapBoard.levelIndex = 0;
		MapBoard.ballPlaced = false;
		GameBoard.solverActive = false;
		GameBoard.solverRequested = false;
		GameBoard.restartRequested = false;
		GameBoard.undoRequested = false;
		GameBoard.refreshRequested = false;
		// setup takes the activity through create, start, resume and becoming visible, as a device
		// does at launch.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// Runs until MessageHub's last message argument is 4, for at most 8000 ms.
		waitFor(() -> MessageHub.lastMessageArg == 4, 8000);
	}

	/** Runs the main looper for ms milliseconds of real time, as the device's UI thread does. */
	protected static void run(long ms) throws InterruptedException {
		// The do-while runs at least one step even when ms is 0, so run(200) makes about ten steps
		// of 20 ms.
		long end = System.currentTimeMillis() + ms;
		do {
			// Advances the paused looper's clock by 20 ms to run the tasks and delayed posts now
			// due, then sleeps 20 ms so the game's other threads get real time as well.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the condition holds, at most ms milliseconds; false if it never did. */
	protected static boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		// The condition is checked before each step, so a condition that already holds returns
		// true without running the looper.
		while (!condition.getAsBoolean()) {
			// The deadline is only checked between 20 ms steps, so the wait can run a step past
			// ms.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			run(20);
		}
		return true;
	}

	/** The root view of the window on top: the open dialog's, else the activity's. */
	protected View top() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog that is still the latest but has been dismissed falls back to the activity
		// window.
		return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
	}

	/** The views with this id in the window on top, in layout order. */
	protected List<View> views(int id) {
		List<View> found = new ArrayList<>();
		find(top(), id, found);
		return found;
	}

	private static void find(View view, int id, List<View> found) {
		// Visits a view before its children, depth first, so matches come out in layout order.
		if (view.getId() == id) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}

	protected void click(int id) throws InterruptedException {
		// Clicks the first view with this id, then runs the looper so that posted work completes;
		// no such view throws IndexOutOfBoundsException.
		views(id).get(0).performClick();
		run(200);
	}

	protected AlertDialog alert() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when the latest dialog is not an AlertDialog or is no longer showing.
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	protected void answer(int which) throws InterruptedException {
		// which is one of AlertDialog's BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
		alert().getButton(which).performClick();
		run(200);
	}

	/** The view that fills the activity's screen. */
	protected View screen() {
		// Child 0 of the content frame is the view that the activity last set as its content.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A finger down and up at x, y of the 800x480 screen. */
	protected void tap(float x, float y) throws InterruptedException {
		View content = activity.findViewById(android.R.id.content);
		long now = SystemClock.uptimeMillis();
		// Down and up share one down time, and the up event is stamped 40 ms later; running the
		// looper between them lets the game handle the press before the release.
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		run(40);
		content.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
		run(40);
	}

	protected void tapCell(int col, int row) throws InterruptedException {
		// Cells are 33 pixels square from 123, 6, and +16 aims at the middle of the cell. For
		// example, column 2, row 3 taps 205, 121.
		tap(123 + col * 33 + 16, 6 + row * 33 + 16);
	}

	/** Ball slots are two columns by four rows on the panel. */
	protected void tapSlot(int slot) throws InterruptedException {
		// slot % 2 picks the column and slot / 2 the row, with steps of 62 across and 61 down and
		// +23 to aim inside the slot. For example, slot 5 taps 718, 171.
		tap(633 + slot % 2 * 62 + 23, 26 + slot / 2 * 61 + 23);
	}

	/** Panel buttons: 0 Tip, 1 Undo, 2 Restart, 3 Quit. */
	protected void tapButton(int button) throws InterruptedException {
		// All four buttons share x 687 and lie 50 pixels apart from y 288, so button 3 is tapped
		// at 687, 438.
		tap(687, 288 + button * 50);
	}

	/** Starts a level from the main menu as a player does: New game, the pack, the level button. */
	protected void startLevel(int pack, int level) throws Exception {
		click(R.id.main_menu_new);
		// pack is counted from 0 and picks one of the three pack buttons.
		click(new int[] { R.id.choose_level_pack1, R.id.choose_level_pack2, R.id.choose_level_pack3 }[pack]);
		// level is counted from 1, while the list of level buttons is counted from 0.
		views(R.id.lv_bg).get(level - 1).performClick();
		run(200);
	}

	/** Waits until the board has slid in and lies at rest with no chain reaction going on. */
	protected static boolean waitForRest(long ms) throws InterruptedException {
		// A null game makes the condition false before board is read; the grid checks run by
		// reflection and their Boolean results are unboxed.
		return waitFor(() -> GameView.game != null && GameView.game.board.isIdle()
				&& !(Boolean) call(field(MapBoard.class, GameView.game.board, "grid"), "isAnyExploding")
				&& !(Boolean) call(field(MapBoard.class, GameView.game.board, "grid"), "isAnyMoving"), ms);
	}

	/** Blocks on the board now. */
	protected static int blocks() {
		// Calls the grid's public size() method by reflection.
		return (Integer) call(field(MapBoard.class, GameView.game.board, "grid"), "size");
	}

	/**
	 * A null target reads a static field; any reflection failure becomes an AssertionError, so the
	 * test fails at that point.
	 */
	protected static Object field(Class<?> type, Object target, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void setField(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// The null target means only static fields can be set.
		field.set(null, value);
	}

	protected static Object call(Object target, String method) {
		try {
			// getMethod finds only public methods with no parameters, inherited ones included;
			// invoke boxes a primitive result.
			return target.getClass().getMethod(method).invoke(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
