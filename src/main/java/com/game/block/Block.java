/*
 * Models one game piece on a 12-column grid of 33-pixel cells, holding its pixel position, its
 * picture and any explosion animation. A move call commits the block to a direction and sets a
 * target one cell away. Each update call then steps the block one pixel toward that target. A move
 * call in a different direction while the block is committed stops it and turns it into a bomb.
 * draw shows either the bitmap or the explosion frames, and clears visible when the explosion
 * finishes, which is how BlockList knows to drop the block.
 */
package com.game.block;

import app.game.main.GameActivity;
import com.dg.anim.AnimFrame;
import com.dg.anim.FrameAnimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public final class Block {
  /**
   * Indexed by type; index 8, "block_bomb.png", is the type a block takes after a conflicting
   * move.
   */
  public static final String[] BLOCK_IMAGES = { "block_id_1.png",
      "block_id_2.png", "block_id_3.png", "block_id_4.png", "block_id_5.png",
      "block_id_6.png", "block_id_7.png", "block_id_8.png", "block_bomb.png",
      "block_no.png", "block_up.png", "block_down.png", "block_left.png",
      "block_right.png" };
  private int type;
  private int posX, posY;
  private boolean moving, movable;
  private boolean visible;
  private boolean exploding;
  private FrameAnimation explosion = null;
  private int targetX, targetY;
  private int stepX, stepY;
  /**
   * -1 means no committed direction; moveLeft, moveRight, moveUp and moveDown set 0, 1, 2 and 3,
   * and only update resets it to -1 on arrival (the constructor replaces this initial 0 with -1).
   */
  private int direction = 0;
  private Bitmap bitmap = null;

  private int cellWidth;
  private int cellHeight;

  /**
   * 构造器.
   */
  public Block(int theType, int x, int y) {
    type = theType;
    posX = x;
    posY = y;
    // One cell is 33 pixels, which is also the number of update calls a one-cell move takes.
    cellWidth = 33;
    cellHeight = 33;
    exploding = false;
    visible = true;
    movable = true;
    direction = -1;
    try {
      // If loading fails the block is still built, with bitmap left null.
      bitmap = GameActivity.getRenderer().loadBitmap(BLOCK_IMAGES[type]);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads the picture of the current type, after a blocked move has made the block a bomb.
   */
  private void reloadBitmap() {
    try {
      bitmap = GameActivity.getRenderer().loadBitmap(BLOCK_IMAGES[type]);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each step is -1, 0 or +1 per axis; for example posX 189 and target 156 give stepX -1, so
   * update needs 33 calls to arrive.
   */
  private void setTarget(int nX, int nY) {
    targetX = nX;
    targetY = nY;
    stepX = targetX == posX ? 0 : targetX > posX ? 1 : -1;
    stepY = targetY == posY ? 0 : targetY > posY ? 1 : -1;
    moving = true;
  }

  /**
   * Frames are added in order; if a load throws, the later frames are skipped and the animation is
   * returned with only the frames already added.
   */
  private static FrameAnimation buildExplosionAnim() {
    FrameAnimation frameAnim = new FrameAnimation();
    try {
      Bitmap bitmap = GameActivity.getRenderer().loadBitmap(
          "ball_anim_01.png");
      frameAnim.addFrame(new AnimFrame(bitmap));
      bitmap = GameActivity.getRenderer().loadBitmap("ball_anim_02.png");
      frameAnim.addFrame(new AnimFrame(bitmap));
      bitmap = GameActivity.getRenderer().loadBitmap("ball_anim_03.png");
      frameAnim.addFrame(new AnimFrame(bitmap));
      bitmap = GameActivity.getRenderer().loadBitmap("ball_anim_04.png");
      frameAnim.addFrame(new AnimFrame(bitmap));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return frameAnim;
  }

  public final void update() {
    if (moving) {
      posX += stepX;
      posY += stepY;
      // Arrival is exact because steps are one pixel and targets are whole cells; clearing
      // direction lets any move method succeed again.
      if (targetX == posX && targetY == posY) {
        direction = -1;
        moving = false;
      }
    }
  }

  public final void draw(Canvas canvas) {
    Paint paint = new Paint();
    // While exploding the bitmap is not drawn; when the non-looping animation ends, visible turns
    // false and BlockList.updateBlocks removes the block.
    if (exploding) {
      if (explosion != null) {
        explosion.drawNext(canvas);
        if (explosion.isFinished()) {
          explosion = null;
          visible = false;
        }
      }
    } else {
      // Only the vertical position follows MapBoard.slideOffset; the bitmap is drawn 5 pixels left
      // of posX.
      int offsetY = posY + MapBoard.slideOffset;
      canvas.drawBitmap(bitmap, (posX - 5), offsetY, paint);
    }
  }

  public final boolean moveLeft() {
    boolean moveResult;
    // Allowed when idle or already heading left; repeating it mid-move retargets one cell from the
    // current, possibly partial, position. A call while committed to another direction stops the
    // block and makes it type 8. An idle block whose movable flag is false just returns false.
    if (movable && (direction == 0 || direction == -1)) {
      direction = 0;
      setTarget(posX - cellWidth, posY);
      Log.i("Block-moveToLeft", "location:" + getCellIndex());
      moveResult = true;
    } else {
      moveResult = false;
      moving = false;
      if (direction != -1) {
        type = 8;
        reloadBitmap();
      }
    }
    return moveResult;
  }

  public final boolean moveRight() {
    boolean moveResult;
    // Same rule as moveLeft, for direction 1.
    if (movable && (direction == 1 || direction == -1)) {
      direction = 1;
      setTarget(posX + cellWidth, posY);
      Log.i("Block-moveToRight", "location:" + getCellIndex());
      moveResult = true;
    } else {
      moveResult = false;
      moving = false;
      if (direction != -1) {
        type = 8;
        reloadBitmap();
      }
    }
    return moveResult;
  }

  public final boolean moveUp() {
    boolean moveResult;
    // Same rule as moveLeft, for direction 2.
    if (movable && (direction == 2 || direction == -1)) {
      direction = 2;
      setTarget(posX, posY - cellHeight);
      Log.i("Block-moveUp", "location:" + getCellIndex());
      moveResult = true;
    } else {
      moveResult = false;
      moving = false;
      if (direction != -1) {
        type = 8;
        reloadBitmap();
      }
    }
    return moveResult;
  }

  public final boolean moveDown() {
    boolean moveResult;
    // Same rule as moveLeft, for direction 3.
    if (movable && (direction == 3 || direction == -1)) {
      direction = 3;
      setTarget(posX, posY + cellHeight);
      Log.i("Block-moveToDown", "location:" + getCellIndex());
      moveResult = true;
    } else {
      moving = false;
      moveResult = false;
      if (direction != -1) {
        type = 8;
        reloadBitmap();
      }
    }
    return moveResult;
  }

  @Override
  public final boolean equals(Object other) {
    // Equality ignores type and compares pixel position only; BlockList.contains relies on this.
    Block otherBlock = (Block) other;
    return posX == otherBlock.posX && posY == otherBlock.posY;
  }

  public final int getLeftCell() {
    // posX 123 is column 0, so -1 reports that there is no left neighbour.
    return posX == 123 ? -1 : getCellIndex() - 1;
  }

  public final int getRightCell() {
    // 486 is 123 + 11 × 33, the last of the 12 columns.
    return posX == 486 ? -1 : getCellIndex() + 1;
  }

  public final int getUpCell() {
    // boardTop + 4 is row 0; one row up is 12 indices back.
    return posY == MapBoard.boardTop + 4 ? -1 : getCellIndex() - 12;
  }

  public final int getDownCell() {
    // This y is row 11, the bottom row.
    return posY == MapBoard.boardTop + 4 + (cellHeight * 11) ? -1
        : getCellIndex() + 12;
  }

  public final int getCellIndex() {
    // Example: posX 189 and posY boardTop + 70 give (66 / 33) + (66 / 33) × 12 = 26. Integer
    // division truncates, so a block sliding left from column 2 reports column 1 after one pixel,
    // while one sliding right keeps column 2 until it arrives.
    return (posX - 20 - 103) / cellWidth + (((posY - MapBoard.boardTop) - 4) / cellHeight)
        * 12;
  }

  public final int getColumn() {
    return (posX - 20 - 103) / cellWidth;
  }

  public final int getType() {
    return type;
  }

  public final boolean isMoving() {
    return moving;
  }

  /**
   * Each call builds a new non-looping animation at the block's position, and draw then shows it
   * instead of the bitmap.
   */
  public final void explode() {
    exploding = true;
    explosion = buildExplosionAnim();
    explosion.setLoop(false);
    explosion.setOffset(posX, posY);
  }

  public final int getX() {
    return posX;
  }

  public final int getY() {
    return posY;
  }

  public final boolean isExploding() {
    return exploding;
  }

  public final boolean isVisible() {
    return visible;
  }

  public final boolean isMovable() {
    return movable;
  }
}
