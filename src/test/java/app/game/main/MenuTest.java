/*
 * Checks the screens around the game and the activity's lifecycle through the menus, the dialogs,
 * the key handlers and the preferences. Each test begins on the main menu that GameHost's launch
 * reached. Views are found by id in the window on top, and drawables are checked through
 * Robolectric's shadows. The shared music player is read from SoundManager's static field, and a
 * SecurityManager catches the exit call so that the test process goes on.
 */
package app.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dg.sound.SoundManager;
import com.game.view.LevelSelect;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPowerManager;

/** The screens around the game: splash, main menu, help, about, exit, level select, keys, tips. */
public class MenuTest extends GameHost {

	private static MediaPlayer music() {
		// A null target, because the player is a static field of SoundManager.
		return (MediaPlayer) field(SoundManager.class, null, "music");
	}

	private static int background(View view) {
		// Robolectric's shadow records the resource id that the background drawable was made from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void launchShowsTheSplashThenTheMainMenuWithItsMusic() {
		// The launch in GameHost's setup has already run the splash to the main menu, so over 30
		// splash frames were drawn.
		assertTrue(SplashView.frameCount > 30);
		assertNotNull(screen().findViewById(R.id.main_menu_new));
		assertTrue(music().isPlaying());
		assertTrue(music().isLooping());
	}

	@Test
	public void leavingDuringTheSplashStopsItsFramesUntilTheSurfaceComesBack() throws Exception {
		// A second activity is built here, so the splash and message statics are reset by hand
		// instead of through relaunch.
		GameActivity.splash = null;
		SplashView.frameCount = 0;
		MessageHub.lastMessageArg = -1;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		// The shadow extracted from the splash view, typed as SurfaceHost, lets the test call the
		// window callbacks by hand.
		SurfaceHost surface = Shadow.extract(SplashView.instance);
		run(300);
		// A device withdraws the surface of an activity that the user leaves.
		controller.pause().stop();
		surface.onDetachedFromWindow();
		run(300);
		assertFalse(SplashView.instance.running);
		// The splash stopped before reaching 30 frames.
		assertTrue(SplashView.frameCount < 30);
		controller.restart().start().resume();
		surface.onAttachedToWindow();
		// Once the surface comes back, the splash goes on to the main menu within 8000 ms.
		assertTrue(waitFor(() -> MessageHub.lastMessageArg == 4, 8000));
	}

	@Test
	public void soundButtonTogglesSoundAndItsImage() throws Exception {
		View sound = views(R.id.mm_set).get(0);
		assertEquals(R.drawable.sound_on, background(sound));
		click(R.id.mm_set);
		assertFalse(GameActivity.getDgManager().isSoundOn());
		assertFalse(music().isPlaying());
		assertEquals(R.drawable.sound_off, background(sound));
		// Sound off keeps a new track silent too.
		GameActivity.getDgManager().playMusic(1, true);
		assertFalse(music().isPlaying());
		click(R.id.mm_set);
		// Turning sound back on starts the new track, not the old one.
		assertTrue(music().isPlaying());
		assertEquals(R.drawable.sound_on, background(sound));
	}

	@Test
	public void helpShowsAndItsOkGoesBack() throws Exception {
		click(R.id.main_menu_help);
		// Help leaves 2 as the last message argument, and the main menu's views are gone.
		assertEquals(2, MessageHub.lastMessageArg);
		assertNull(screen().findViewById(R.id.main_menu_new));
		click(R.id.help_ok);
		assertNotNull(screen().findViewById(R.id.main_menu_new));
	}

	@Test
	public void aboutShowsAndItsOkGoesBack() throws Exception {
		click(R.id.main_menu_ach);
		// About leaves 11 as the last message argument and reuses the help_ok button.
		assertEquals(11, MessageHub.lastMessageArg);
		assertNotNull(screen().findViewById(R.id.help_ok));
		click(R.id.help_ok);
		assertNotNull(screen().findViewById(R.id.main_menu_new));
	}

	@Test
	public void exitCancelClosesTheDialogAndConfirmEndsTheApp() throws Exception {
		click(R.id.mm_exit);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNull(alert());
		assertFalse(activity.isFinishing());
		click(R.id.mm_exit);
		// A manager that allows every check except exit, which it turns into a SecurityException
		// carrying the status, so the exit call ends the click handler instead of the test
		// process.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			answer(AlertDialog.BUTTON_POSITIVE);
			// Reached only if the positive answer never calls exit.
			fail("the process was not ended");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The finally block removes the manager so that later code can exit normally.
			System.setSecurityManager(null);
		}
		// The exception cut the click handler short at exit, so finish must have been called
		// before exit.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void levelSelectShowsThreePacksWithLockedLevelsAndGoesBack() throws Exception {
		click(R.id.main_menu_new);
		// Pack 1 shows by default with 20 level buttons; only the first is unlocked on a fresh
		// install.
		assertEquals(20, views(R.id.lv_bg).size());
		assertEquals(R.drawable.d_lv_item, background(views(R.id.lv_bg).get(0)));
		assertEquals(R.drawable.lv_bg_not, background(views(R.id.lv_bg).get(1)));
		assertEquals(R.drawable.pack1_p, background(views(R.id.choose_level_pack1).get(0)));
		assertEquals(R.drawable.pack_lock, background(views(R.id.choose_level_pack2).get(0)));
		click(R.id.choose_level_pack3);
		assertEquals(2, LevelSelect.selectedPack);
		// Pack 3 has 10 level buttons, as in the LevelData tables.
		assertEquals(10, views(R.id.lv_bg).size());
		click(R.id.choose_level_back);
		assertNotNull(screen().findViewById(R.id.main_menu_new));
	}

	@Test
	public void backKeyGoesWhereEachScreenSaysAndVolumeKeysStepTheMusic() throws Exception {
		click(R.id.main_menu_new);
		// Back from level select returns to the main menu.
		activity.onBackPressed();
		run(200);
		assertNotNull(screen().findViewById(R.id.main_menu_new));
		click(R.id.main_menu_help);
		activity.onBackPressed();
		run(200);
		assertNotNull(screen().findViewById(R.id.main_menu_new));
		// Back on the main menu opens the exit dialog, which the negative answer then closes.
		activity.onBackPressed();
		run(200);
		assertNotNull(alert());
		answer(AlertDialog.BUTTON_NEGATIVE);
		AudioManager audio = GameActivity.audioManager;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// Each key event carries the same key code as the first argument, and true means the
		// activity handled it; one press moves the music stream by one step.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, 25)));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, 24)));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void tipShowsAtTheTopAndGoesAfterFiveSeconds() throws Exception {
		GameActivity.postTip("tip text");
		run(200);
		assertTrue(GameActivity.tipDialog.isShowing());
		assertEquals("tip text", ((TextView) GameActivity.tipDialog.findViewById(R.id.toptip_tv)).getText().toString());
		// A window y of -480 is expected for the tip dialog.
		assertEquals(-480, GameActivity.tipDialog.getWindow().getAttributes().y);
		android.app.Dialog tip = GameActivity.tipDialog;
		run(2000);
		// A second tip within the five seconds goes five seconds after its own start.
		GameActivity.postTip("second tip");
		run(200);
		android.app.Dialog second = GameActivity.tipDialog;
		// The first tip closes on its own schedule while the second stays up.
		assertTrue(waitFor(() -> !tip.isShowing(), 4000));
		assertTrue(second.isShowing());
		assertTrue(waitFor(() -> !second.isShowing(), 4000));
		// After the last tip closes, the static is cleared back to null.
		assertNull(GameActivity.tipDialog);
	}

	@Test
	public void musicPausesAndStopsWithTheActivityAndProgressOutlivesIt() throws Exception {
		controller.pause();
		assertFalse(music().isPlaying());
		// Pausing the activity also releases the latest wake lock, and resuming takes it again.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(music().isPlaying());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause().stop();
		// Stopping the activity leaves the music silent, and restarting plays it again.
		assertFalse(music().isPlaying());
		controller.restart().start().resume();
		assertTrue(music().isPlaying());
		// Writes saved progress straight to the three preference files before relaunching.
		activity.getSharedPreferences("data", 0).edit().putBoolean("lv_1", true).commit();
		activity.getSharedPreferences("key", 0).edit().putInt("key", 2).commit();
		activity.getSharedPreferences("regret", 0).edit().putInt("regret", 3).commit();
		relaunch();
		// The relaunched activity reads the saved key and undo counts at startup.
		assertEquals(2, GameActivity.savedKey);
		assertEquals(3, GameActivity.savedRegret);
		click(R.id.main_menu_new);
		// With lv_1 saved, the second level button shows unlocked and the third stays locked.
		assertEquals(R.drawable.d_lv_item, background(views(R.id.lv_bg).get(1)));
		assertEquals(R.drawable.lv_bg_not, background(views(R.id.lv_bg).get(2)));
	}
}
