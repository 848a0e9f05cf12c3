package app.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as Android does, on an 800x480 landscape screen, and plays it as a person would:
 * it shows the splash, then the main menu, then runs the steps given in -Dsteps, separated by ";":
 * "click NAME [n]" clicks the n-th view with that id (a level button: click lv_bg 0), "button
 * positive|negative|neutral" answers the open alert, "tap X Y" taps the screen, "key back|up|down",
 * "wait MS". After the start and after each step it prints the screen that shows and writes it to
 * target/screen-N.png. Run: mvn -B test -Dtest=StartGame [-Dsteps="click main_menu_new"]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	private GameActivity activity;

	@Test
	public void start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		show(0);
		run(100);
		for (int i = 0; i < 50 && MessageHub.lastMessageArg != 4; i++) {
			run(100);
		}
		show(1);
		String steps = System.getProperty("steps", "");
		int n = 2;
		for (String step : steps.split(";")) {
			if (!step.trim().isEmpty()) {
				System.out.println("step: " + step.trim());
				perform(step.trim().split("\\s+"));
				run(500);
				show(n++);
			}
		}
	}

	private void perform(String[] step) throws InterruptedException {
		switch (step[0]) {
		case "click":
			int id = activity.getResources().getIdentifier(step[1], "id", activity.getPackageName());
			List<View> found = new ArrayList<>();
			find(top(), id, found);
			found.get(step.length > 2 ? Integer.parseInt(step[2]) : 0).performClick();
			break;
		case "button":
			int which = step[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
					: step[1].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
			break;
		case "tap":
			float x = Float.parseFloat(step[1]);
			float y = Float.parseFloat(step[2]);
			View content = activity.findViewById(android.R.id.content);
			long now = SystemClock.uptimeMillis();
			content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			run(100);
			content.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
			break;
		case "key":
			if (step[1].equals("back")) {
				activity.onBackPressed();
			} else {
				int code = step[1].equals("up") ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
				activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
			}
			break;
		case "wait":
			run(Long.parseLong(step[1]));
			break;
		default:
			throw new IllegalArgumentException("unknown step " + step[0]);
		}
	}

	/** Runs the main looper for ms milliseconds of real time, as the device's UI thread does. */
	private static void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** The window on top: the open dialog's, else the activity's. */
	private View top() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
	}

	private static void find(View view, int id, List<View> found) {
		if (view.getId() == id) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}

	private void show(int n) throws Exception {
		ViewGroup content = activity.findViewById(android.R.id.content);
		View screen = content.getChildAt(0);
		String name = screen instanceof SplashView ? "splash"
				: screen instanceof GameView ? "game, pack " + (com.game.view.LevelSelect.selectedPack + 1)
						+ " level " + GameActivity.currentLevel
				: screen.findViewById(R.id.main_menu_new) != null ? "main menu"
				: screen.findViewById(R.id.choose_level_gridview) != null ? "level select"
				: MessageHub.lastMessageArg == 11 ? "about" : "help";
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		if (screen instanceof SurfaceView) {
			canvas.drawBitmap(((SurfaceHost) Shadow.extract(screen)).getFrame(), 0, 0, null);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			canvas.save();
			canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
			canvas.restore();
			name += ", with a dialog";
		}
		if (ShadowToast.getLatestToast() != null) {
			name += " (last toast: " + ShadowToast.getTextOfLatestToast() + ")";
		}
		File file = new File("target/screen-" + n + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + n + ": " + name + " -> " + file.getPath());
	}
}
