/*
 * Holds the active blocks in one list and drives them as a group. It runs the per-frame update and
 * draw over all of them, finds blocks by cell index or by position, and reports whether any block
 * is still moving or exploding. updateBlocks is also where blocks that have finished exploding are
 * discarded.
 */
package com.game.block;

import android.graphics.Canvas;

import java.util.ArrayList;

public final class BlockList {
  private ArrayList<Block> blocks;

  public BlockList() {
    blocks = new ArrayList<Block>();
  }

  public final Block getBlock(int index) {
    return blocks.get(index);
  }

  public final void updateBlocks() {
    for (int i = 0; i < blocks.size(); i++) {
      Block block = blocks.get(i);
      if (!block.isVisible()) {
        // Invisible blocks are removed here and not updated; stepping i back keeps the element
        // that shifts into slot i from being skipped.
        blocks.remove(i);
        i--;
      } else {
        block.update();
      }
    }
  }

  public final void drawBlocks(Canvas canvas) {
    for (int i = 0; i < blocks.size(); i++) {
      Block block = blocks.get(i);
      block.draw(canvas);
    }
  }

  public final void addBlock(Block block) {
    blocks.add(block);
  }

  /**
   * Returns the first block whose current cell index matches. It returns null when no block
   * matches or when the index is negative, such as the -1 that the Block neighbour methods return
   * at an edge.
   */
  public final Block findBlockAt(int index) {
    Block result = null;
    if (index >= 0) {
      int size = blocks.size();
      int i = 0;
      while (i < size) {
        Block block = blocks.get(i);
        if (block.getCellIndex() == index) {
          result = block;
          break;
        }
        i++;
      }
    }

    return result;
  }

  public final void clear() {
    blocks.clear();
  }

  /**
   * Matches by Block.equals, so any block at the same pixel position counts, even a different
   * object.
   */
  public final boolean contains(Block block) {
    boolean found = false;
    int size = blocks.size();
    int i = 0;
    while (i < size) {
      if (blocks.get(i).equals(block)) {
        found = true;
        break;
      }
      i++;
    }

    return found;
  }

  public final int size() {
    return blocks.size();
  }

  /**
   * Stops at the first moving block; false for an empty list.
   */
  public final boolean isAnyMoving() {
    boolean isMoving = false;
    int i = 0;
    while (i < blocks.size()) {
      if (blocks.get(i).isMoving()) {
        isMoving = true;
        break;
      } else {
        i += 1;
      }
    }
    return isMoving;
  }

  public final boolean isAnyExploding() {
    boolean exploding = false;
    int i = 0;
    int size = blocks.size();
    while (i < size) {
      if ((blocks.get(i)).isExploding()) {
        exploding = true;
        break;
      }
      i++;
    }

    return exploding;
  }
}
