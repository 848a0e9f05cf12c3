/*
 * Single activity that runs the game and keeps nearly all shared state in static fields, so other
 * classes reach screens, dialogs, audio and the purchase engine through static calls. onCreate
 * fills those statics (screen size, renderer, DgManager, message handler, purchase engine, saved
 * counters) and shows the splash. After that, screens change by posting a message whose arg1
 * GameHandler maps to one of the show or start methods here. Menu, level select, help and about
 * replace the content view, while win, fail, tip and exit appear as dialogs over it. Lifecycle
 * callbacks pause and resume music and the wake lock, and onResume reposts action 5 for an
 * interrupted level.
 */
package app.game.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dg.audio.DgManager;
import com.dg.render.BitmapRenderer;
import com.game.block.MapBoard;
import com.game.board.GameBoard;
import com.game.data.LevelData;
import com.game.dialog.AboutView;
import com.game.dialog.EmptyDialog;
import com.game.dialog.LevelFailDialog;
import com.game.dialog.LevelWinDialog;
import com.game.save.PrefsStore;
import com.game.view.HelpView;
import com.game.view.LevelSelect;
import com.game.view.MainMenu;
import purchase.SmsPurchaseHandler;

public class GameActivity
  extends Activity
{
  public static AboutView aboutView = null;
  
  static MainMenu mainMenu = null;
  
  static LevelSelect levelSelect = null;
  
  /**
   * onResume clears this, and onStop stops the music only while it is false.
   */
  public static boolean paused = false;
  /**
   * Read in onCreate from the "key" preferences file, 0 when nothing is stored; savedRegret is
   * read the same way from "regret".
   */
  public static int savedKey;
  public static int savedRegret;
  static SplashView splash = null;
  /**
   * DismissTimer reads this when it is constructed, so showTip has to assign it before starting
   * the timer.
   */
  static Dialog tipDialog = null;
  
  public static GameActivity instance;
  public static SmsPurchaseHandler engine;
  
  private static PowerManager.WakeLock wakeLock;
  /**
   * Raw display size from onCreate; SplashView divides these by 800 and 480 to scale its drawing.
   */
  public static int screenWidth;
  public static int screenHeight;
  private static BitmapRenderer renderer = null;
  public static Activity activity = null;
  private static GameView gameView = null;
  private static Handler messageHandler = null;
  private static DgManager dgManager = null;
  public static boolean active = true;
  public static AudioManager audioManager = null;
  /**
   * One-based: startLevel(3) stores 4, and onResume sends 4 - 1 = 3 back as arg2, so a resumed
   * level reproduces the same value.
   */
  public static int currentLevel = 0;
  public static boolean started = false;
  /**
   * Set once a level's win has been posted; loadLevel clears it, and the win dialog's Next and
   * Retry act only while it is set.
   */
  public static boolean winPosted = false;
  /**
   * Kept so showWinDialog and isDialogShowing can tell whether a win dialog is already on screen;
   * failDialog plays the same role for failures.
   */
  public static LevelWinDialog winDialog = null;
  static HelpView helpView = null;
  public static LevelFailDialog failDialog = null;
  public static EmptyDialog emptyDialog = null;
  static HelpView secondHelpView = null;
  public Handler handler;
  
  /**
   * The six sendCommand methods differ only in the byte index handed to engine.selectItem; engine
   * is set in onCreate.
   */
  public static void sendCommand0()
  {
    engine.selectItem((byte)0);
  }
  
  public static void sendCommand1()
  {
    engine.selectItem((byte)1);
  }
  
  public static void sendCommand2()
  {
    engine.selectItem((byte)2);
  }
  
  public static void sendCommand3()
  {
    engine.selectItem((byte)3);
  }
  
  public static void sendCommand4()
  {
    engine.selectItem((byte)4);
  }
  
  public static void sendCommand5()
  {
    engine.selectItem((byte)5);
  }
  
  /**
   * The handler is built in onCreate on the UI thread, so any thread, such as the splash loop, can
   * change screens by queuing a message with only arg1 set.
   */
  public static void postAction(int action)
  {
    Message message = new Message();
    message.arg1 = action;
    messageHandler.sendMessage(message);
  }
  
  /**
   * Used when arg2 or obj must travel too, as in onResume's action 5.
   */
  public static void postMessage(Message message)
  {
    messageHandler.sendMessage(message);
  }
  
  public static void showTip(String text)
  {
    (tipDialog = new Dialog(activity, R.style.control)).setContentView(R.layout.dg_tip);
    ((TextView)tipDialog.findViewById(R.id.toptip_tv)).setText(text);
    Window window = tipDialog.getWindow();
    window.setWindowAnimations(R.style.tipdialoganim);
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.x = 0;
    // shift the tip up by the screen height so it shows at the top
    attributes.y = -GameView.getScreenRect().bottom;
    window.setAttributes(attributes);
    tipDialog.show();
    // Started only after tipDialog holds the new dialog, because the timer captures that field
    // when it is created.
    new DismissTimer().start();
  }
  
  public static void startLevel(int level)
  {
    // For level 0 currentLevel becomes 1, and setLevelIndex looks up that one-based number.
    setLevelIndex(currentLevel = level + 1);
    // The first call only creates the view; the board itself is built in surfaceCreated. Later
    // calls reset it unless GameBoard.interrupted is set, which is cleared here.
    if (gameView == null) {
      gameView = new GameView(activity, null);
    } else if (!GameBoard.interrupted) {
      GameView.game.resetBoard();
    }
    GameBoard.interrupted = false;
    // Setting the view makes its surface be created, which starts the render thread and, on first
    // use, builds the board.
    activity.setContentView(gameView);
    dgManager.playMusic(1, true);
  }
  
  /**
   * Lets any thread show a tip: arg1 8 makes GameHandler call showTip on the UI thread with obj as
   * the text.
   */
  public static void postTip(String text)
  {
    Message message = new Message();
    message.arg1 = 8;
    message.obj = text;
    messageHandler.sendMessage(message);
  }
  
  /**
   * Builds a key from the level number plus 20 per selected pack and stores the index of its first
   * match in LevelData.levels. Example: pack 1, level 3 gives 23; if levels[5] is 23, levelIndex
   * becomes 5 and specialMode is set. With no match, both fields keep their earlier values.
   */
  public static void setLevelIndex(int level)
  {
    int i = level + LevelSelect.selectedPack * 20;
    for (int j = 0; j < LevelData.levels.length; j++)
    {
      if (i == LevelData.levels[j])
      {
        MapBoard.levelIndex = j;
        MapBoard.specialMode = true;
        break;
      }
    }
  }
  
  public static String getAppPackageName()
  {
    PackageManager packageManager = activity.getPackageManager();
    String name = "";
    try
    {
      // Looks this package up by its own name, so the result normally equals getPackageName(); if
      // the lookup throws, the empty string is returned.
      PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
      name = packageInfo.packageName;
    }
    catch (PackageManager.NameNotFoundException exception)
    {
      exception.printStackTrace();
    }
    return name;
  }
  
  public static void showWinDialog()
  {
    // A second win event while the dialog is visible does nothing, so the music is not restarted
    // and no second dialog stacks up.
    if ((winDialog == null) || (!winDialog.isShowing()))
    {
      // Track 2 plays once, not looping; showFailDialog uses track 3 the same way.
      dgManager.playMusic(2, false);
      (winDialog = new LevelWinDialog(activity)).showLevelWin();
    }
  }
  
  public static void showAbout()
  {
    activity.setContentView(new AboutView(activity).getView());
  }
  
  public static boolean isDialogShowing()
  {
    // Null-safe: a dialog that was never created counts as not showing.
    return ((failDialog != null) && (failDialog.isShowing())) || ((winDialog != null) && (winDialog.isShowing()));
  }
  
  public static void showFailDialog()
  {
    if ((failDialog == null) || (!failDialog.isShowing()))
    {
      dgManager.playMusic(3, false);
      (failDialog = new LevelFailDialog(activity)).showLevelFail();
    }
  }
  
  public static void showMainMenu()
  {
    // A new menu is built on every call, so its view starts fresh.
    mainMenu = new MainMenu(activity);
    activity.setContentView(mainMenu.getView());
    dgManager.playMusic(0, true);
    // Track 0 has just been started, so when music is turned off it is paused at once and the
    // setting is written again.
    if (dgManager.isMusicEnabled())
    {
      dgManager.setMusicEnabled(true);
    }
    else
    {
      DgManager.pauseMusic();
      dgManager.setMusicEnabled(false);
    }
  }
  
  public static void showHelp()
  {
    activity.setContentView(new HelpView(activity).getView());
  }
  
  public static void showLevelSelect()
  {
    // The new screen is kept in levelSelect so other code can reach the current instance.
    activity.setContentView((levelSelect = new LevelSelect(activity)).getView());
  }
  
  public static void refreshGame()
  {
    // Reached through action 9; it only asks the board for a solver run.
    GameBoard.requestSolver();
  }
  
  public static void showExitDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage("\u786e\u5b9a\u9000\u51fa\u4e1b\u6797\u5b9d\u77f3\u603b\u52a8\u5458?");
    builder.setTitle("\u6e29\u99a8\u63d0\u793a");
    // The positive button ends the process through ExitClickListener; the negative one only closes
    // the dialog.
    builder.setPositiveButton("\u786e\u5b9a", new ExitClickListener());
    builder.setNegativeButton("\u53d6\u6d88", new CancelClickListener());
    builder.create().show();
  }
  
  /**
   * Ad stand-in: the interstitial ad service is not part of this build, so nothing is shown.
   */
  public static void showInterstitial()
  {
  }
  
  public static void playGameMusic()
  {
    dgManager.playMusic(1, true);
  }
  
  public static BitmapRenderer getRenderer()
  {
    return renderer;
  }
  
  public static Activity getActivity()
  {
    return activity;
  }
  
  public static DgManager getDgManager()
  {
    return dgManager;
  }
  
  /**
   * Chooses by the last arg1 GameHandler handled: level select (0) and help (2) return to the main
   * menu, the main menu (4) asks to exit, and code 10 returns to level select. Any other code,
   * including -1 before any message, also asks to exit.
   */
  @Override
  public void onBackPressed()
  {
    switch (MessageHub.lastMessageArg)
    {
    case 0:
    case 2:
      postAction(4);
      break;
    case 4:
      showExitDialog();
      break;
    case 10:
      postAction(0);
      break;
    default:
      showExitDialog();
      break;
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    instance = this;
    this.handler = new Handler();
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    (wakeLock = ((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==")).acquire();
    // Held once however often it is acquired, so onPause's release lets the screen go.
    wakeLock.setReferenceCounted(false);
    activity = this;
    Display display = getWindowManager().getDefaultDisplay();
    screenWidth = display.getWidth();
    screenHeight = display.getHeight();
    renderer = new BitmapRenderer(activity);
    dgManager = new DgManager(activity);
    // Must follow activity = this, since updateScreenRect reads the display through getActivity().
    GameView.updateScreenRect();
    dgManager.setMusicEnabled(true);
    // Created here so the handler belongs to the UI thread's looper; postAction needs it.
    messageHandler = MessageHub.createHandler();
    audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
    GameBoard.store = PrefsStore.getInstance();
    engine = new SmsPurchaseHandler();
    savedKey = activity.getSharedPreferences("key", MODE_PRIVATE).getInt("key", 0);
    savedRegret = activity.getSharedPreferences("regret", MODE_PRIVATE).getInt("regret", 0);
    // splash is static, so only the first onCreate in the process builds one; later ones show the
    // existing SplashView.instance.
    if (splash == null) {
      splash = new SplashView(activity);
    }
    // The splash thread later posts action 4, which swaps in the main menu.
    activity.setContentView(SplashView.instance);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  /**
   * Both volume keys change the music stream with the system volume UI and a click sound and are
   * consumed; every other key goes to the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = true;
    switch (keyCode)
    {
    case KeyEvent.KEYCODE_VOLUME_UP:
      audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
      break;
    case KeyEvent.KEYCODE_VOLUME_DOWN:
      audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
      break;
    default:
      handled = super.onKeyDown(keyCode, event);
      break;
    }
    return handled;
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    DgManager.pauseMusic();
    // The lock is not reference-counted, so this single release undoes any number of acquires.
    wakeLock.release();
  }
  
  @Override
  protected void onRestart()
  {
    super.onRestart();
  }
  
  /**
   * An interrupted board is resumed through action 5 with the current level; startLevel clears
   * the flag once it has kept the board.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    DgManager.resumeMusic();
    wakeLock.acquire();
    paused = false;
    if (GameBoard.interrupted)
    {
      Message message = new Message();
      message.arg1 = 5;
      message.arg2 = currentLevel - 1;
      postMessage(message);
    }
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    if (!paused) {
      DgManager.stopMusic();
    }
  }
}
