/*
 * Runs the game from launch and replays scripted steps read from the steps system property,
 * recording every screen as a printed description and a PNG. Each step is parsed by perform, given
 * 500 of run time, then captured by show. Show composes the window, any SurfaceView frame kept by
 * SurfaceHost and the latest open dialog into one bitmap.
 */
package app.game.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import com.game.view.LevelSelect;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start: the game launched as Android launches it (the splash, then the main menu),
 * then the steps given in -Dsteps, separated by ";": "click NAME [n]" clicks the n-th view with that
 * id (a level button: click lv_bg 0), "button positive|negative|neutral" answers the open alert,
 * "tap X Y" taps the 800x480 screen, "key back|up|down", "wait MS". After the start and after each
 * step it prints the screen that shows and writes it to target/screen-N.png.
 * Run: mvn -B test -Dtest=StartGame [-Dsteps="click main_menu_new; click lv_bg 0"]
 */
public class StartGame extends GameHost {

	@Test
	public void start() throws Exception {
		show(1);
		int n = 2;
		// Steps with no text, such as one after a trailing semicolon, are skipped and take no
		// screen number, so the numbers 2, 3 and onward count only real steps.
		for (String step : System.getProperty("steps", "").split(";")) {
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
			// getIdentifier returns 0 for a name with no such id; the optional index defaults to
			// 0, the first matching view.
			int id = activity.getResources().getIdentifier(step[1], "id", activity.getPackageName());
			views(id).get(step.length > 2 ? Integer.parseInt(step[2]) : 0).performClick();
			break;
		case "button":
			// Any word other than positive or negative answers the neutral button.
			answer(step[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
					: step[1].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL);
			break;
		case "tap":
			tap(Float.parseFloat(step[1]), Float.parseFloat(step[2]));
			break;
		case "key":
			if (step[1].equals("back")) {
				activity.onBackPressed();
			} else {
				// Only back goes to onBackPressed; up sends volume up and any other word sends
				// volume down, as a key-down event only.
				int code = step[1].equals("up") ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
				activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
			}
			break;
		case "wait":
			run(Long.parseLong(step[1]));
			break;
		default:
			// An unknown step word stops the run with this exception; a step missing its argument
			// fails earlier, with an index error on step[1] or step[2].
			throw new IllegalArgumentException("unknown step " + step[0]);
		}
	}

	private void show(int n) throws Exception {
		View screen = screen();
		// Chooses a label by the screen's type, then by which ids the screen contains; the last
		// two screens are told apart only by MessageHub.lastMessageArg being 11.
		String name = screen instanceof SplashView ? "splash"
				: screen instanceof GameView ? "game, pack " + (LevelSelect.selectedPack + 1) + " level "
						+ GameActivity.currentLevel + ", " + blocks() + " blocks"
				: screen.findViewById(R.id.main_menu_new) != null ? "main menu"
				: screen.findViewById(R.id.choose_level_gridview) != null ? "level select"
				: MessageHub.lastMessageArg == 11 ? "about" : "help";
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		// Drawing the decor view does not include what was drawn on a SurfaceView's surface, so
		// the frame SurfaceHost keeps is laid over it at the top-left.
		if (screen instanceof SurfaceView) {
			canvas.drawBitmap(((SurfaceHost) Shadow.extract(screen)).getFrame(), 0, 0, null);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			// Centres the dialog's window on the bitmap: for an 800x480 bitmap and a 400x200
			// dialog, the shift is (200, 140).
			canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
			name += ", with a dialog";
		}
		if (ShadowToast.getLatestToast() != null) {
			name += " (last toast: " + ShadowToast.getTextOfLatestToast() + ")";
		}
		// The path is relative to the working directory, which is the project directory under
		// Maven, and each run overwrites the files of the same number.
		File file = new File("target/screen-" + n + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + n + ": " + name + "; keys " + GameActivity.savedKey + ", undo uses "
				+ GameActivity.savedRegret + " -> " + file.getPath());
	}
}
