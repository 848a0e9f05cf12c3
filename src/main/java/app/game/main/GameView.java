/*
 * SurfaceView that draws the shared GameBoard at a fixed 800x480 into an off-screen bitmap and
 * scales it onto the whole screen. surfaceCreated starts a render thread, building the board on
 * first use, that draws and updates the board and posts each frame until surfaceDestroyed clears
 * running and joins it. Touches go straight to the board. The target rectangle comes from
 * updateScreenRect, which must have run before the first frame.
 */
package app.game.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.game.board.GameBoard;

public class GameView
  extends SurfaceView
  implements SurfaceHolder.Callback, Runnable
{
  public static GameBoard game = null;
  /**
   * Covers the whole back buffer, so it must match the 800x480 bitmap made in the constructor.
   */
  private static Rect srcRect = new Rect(0, 0, 800, 480);
  /**
   * Null until updateScreenRect runs; showTip also reads its bottom edge to place tips.
   */
  private static Rect dstRect = null;
  private static long frameTime = 0L;
  public boolean running = false;
  public Thread renderThread = null;
  public Canvas backCanvas = null;
  public Bitmap backBuffer = null;
  private Canvas lockedCanvas = null;
  private SurfaceHolder holder = null;
  
  public GameView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.holder = getHolder();
    this.holder.addCallback(this);
    setFocusable(true);
    this.backBuffer = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
    this.backCanvas = new Canvas(this.backBuffer);
  }
  
  public static Rect getScreenRect()
  {
    return dstRect;
  }
  
  public static void updateScreenRect()
  {
    DisplayMetrics metrics = new DisplayMetrics();
    GameActivity.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Full display in pixels; for example, 1280x720 scales the buffer by 1.6 across and 1.5 down.
    dstRect = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
  }
  
  public static GameBoard getGame()
  {
    return game;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    game.onTouch(event);
    return true;
  }
  
  @Override
  public void run()
  {
    for (;;)
    {
      if (!this.running) {
        return;
      }
      synchronized (this.holder)
      {
        // lockCanvas gives null while no surface is ready; that pass draws nothing and the loop
        // tries again.
        this.lockedCanvas = this.holder.lockCanvas();
        if (this.lockedCanvas != null)
        {
          // The board is drawn before it updates, so each posted frame shows the state from before
          // that update.
          game.draw(this.backCanvas);
          game.update();
          this.lockedCanvas.drawColor(Color.TRANSPARENT);
          // scale the 800x480 back buffer onto the whole screen
          this.lockedCanvas.drawBitmap(this.backBuffer, srcRect, dstRect, new Paint());
          this.holder.unlockCanvasAndPost(this.lockedCanvas);
        }
        else
        {
          Log.e("", "null");
        }
      }
    }
  }
  
  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {}
  
  /**
   * Starts the thread when it is not running and builds a board only when there is none yet, so a
   * recreated surface keeps the existing board.
   */
  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder)
  {
    if (!this.running)
    {
      this.running = true;
      this.renderThread = new Thread(this);
      if (game == null) {
        game = new GameBoard();
        game.init();
      }
      this.renderThread.start();
    }
  }
  
  /**
   * Stops the render thread and waits for it, so nothing draws once the surface is gone;
   * surfaceCreated starts it again.
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder)
  {
    this.running = false;
    try {
      this.renderThread.join();
    } catch (InterruptedException exception) {
      exception.printStackTrace();
    }
  }
}
