/*
 * Splash screen that shows logo.png from the assets on white, scaled from 800x480 to the screen,
 * for 30 frames at least 80 ms apart, then posts action 4 so the main menu replaces it. A thread
 * started in the constructor draws the frames. The surface callbacks stop that thread when the
 * surface goes and start a new one when it returns. frameCount is static, so the count carries
 * across threads and instances in the same process.
 */
package app.game.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;

public final class SplashView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

      /**
       * Static so the static loadAsset can reach the assets; the constructor sets it before
       * loading.
       */
      public static Resources resources;
      public static int frameCount;
      public static SplashView instance;
      int counter = 0;
      int maxPixels = 800 * 480;
      Canvas canvas = null;
      private SurfaceHolder holder = null;
      Paint paint;
      Bitmap logoBitmap;
      Bitmap logoBitmapAlt;
      boolean running;

      public SplashView(Context context) {
            super(context);
            instance = this;
            this.paint = new Paint();
            this.holder = getHolder();
            this.holder.addCallback(this);
            // Must come before the loadAsset calls, which read this static field.
            resources = getResources();
            try {
                  logoBitmap = loadAsset("logo.png");
                  logoBitmapAlt = loadAsset("logo.png");
            } catch (IOException e) {
                  e.printStackTrace();
            }
            this.running = true;
            new Thread(this).start();
      }

      /**
       * Decodes the named asset and closes the stream even when decoding throws; an IOException
       * reaches the constructor, which prints it and leaves the bitmap null.
       */
      private static Bitmap loadAsset(String name)
                  throws IOException {
            InputStream stream = resources.getAssets().open(name);
            if (stream == null) {
                  throw new IOException("for " + name);
            }
            try {
                  return BitmapFactory.decodeStream(stream);
            } finally {
                  stream.close();
            }
      }

      @Override
      public final void run() {
            while (this.running) {
                  // The yield loop below waits for this deadline, so passes are at least 80 ms
                  // apart; the 31 passes before the hand-over take about 2.5 s.
                  long deadline = System.currentTimeMillis() + 80L;
                  this.canvas = this.holder.lockCanvas();
                  if (this.canvas != null) {
                        // Counted only when a canvas was obtained, so passes without a surface do
                        // not shorten the splash.
                        frameCount = (1 + frameCount);
                        // after about 30 frames the splash hands over to the main menu
                        if (frameCount > 30) {
                              this.running = false;
                              GameActivity.postAction(4);
                        } else {
                              this.canvas.drawColor(Color.WHITE);
                              this.canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                              // On a 1280x720 screen this scales by 1.6 and 1.5, so the logo is
                              // placed in 800x480 coordinates.
                              this.canvas.scale(GameActivity.screenWidth / 800.0F, GameActivity.screenHeight / 480.0F);
                              this.canvas.drawBitmap(this.logoBitmap, 0.0F, 0.0F, null);
                        }
                        // Posted on the final pass too, where nothing new was drawn.
                        this.holder.unlockCanvasAndPost(this.canvas);
                  }
                  while (deadline > System.currentTimeMillis()) {
                        Thread.yield();
                  }
            }
      }

      @Override
      public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
      }

      /**
       * Starts the frames again when surfaceDestroyed stopped them before the splash was done.
       */
      @Override
      public final void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (!this.running) {
                  this.running = true;
                  new Thread(this).start();
            }
      }

      /**
       * Without a surface no frame is drawn or counted, so the thread stops until one comes back.
       */
      @Override
      public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // The next surfaceCreated sees running as false and starts a new thread.
            this.running = false;
      }
}
