/*
 * Owns one MapBoard and one ControlPanel and drives them each frame; init must run first, since
 * both start as null. Touch goes to the panel first and reaches the board only when the panel
 * declines it. Dialog listeners and panel buttons set the static request flags, and update acts on
 * each one once and clears it. update also steps the automatic solver, which alternates between
 * showing a hand over a ball slot and placing that ball.
 */
package com.game.board;

import app.game.main.GameActivity;
import app.game.main.GameView;
import com.game.block.Block;
import com.game.block.MapBoard;
import com.game.guide.GuideTrail;
import com.game.save.PrefsStore;

import android.graphics.Canvas;
import android.view.MotionEvent;

public final class GameBoard {
  public MapBoard board = null;

  private ControlPanel controlPanel = null;

  private long lastFrameTime;

  private long startTime = 0L;

  public static boolean restartRequested = false;

  public static boolean undoRequested = false;

  public static boolean refreshRequested = false;

  public static boolean exitRequested = false;
  
  public static boolean tutorialMode = false;

  
  public static boolean paused = false;

  public static boolean suspended = false;

  /**
   * Set while a board is left mid-level; onResume then restarts it through action 5.
   */
  public static boolean interrupted = false;

  public static PrefsStore store = null;
  
  public static boolean solverActive = false;

  public static GuideTrail solver = null;

  public long lastSolveTime = 0L;

  public static void postEvent4() {
    GameActivity.postAction(4);
  }

  public static boolean solverRequested = false;

  public static void requestSolver() { solverRequested = true; }

  
  public static void postEvent9()
  {
    GameActivity.postAction(9);
  }

  public void init()
  {
	
    if (!tutorialMode) {
      paused = false;
    }
    
    this.controlPanel = new ControlPanel(this);
    this.board = new MapBoard(this);
    if (this.startTime == 0L)
      this.startTime = System.currentTimeMillis();
  }

  public void draw(Canvas canvas)
  {
    if (GameActivity.isDialogShowing())
    {
      return;
    }

    this.board.draw(canvas);
    this.controlPanel.draw(canvas);
    
    MapBoard.drawSpecial(canvas);

    if (solverActive) solver.draw(canvas); 
  }

  public boolean onTouch(MotionEvent event)
  {
    // While the solver plays, touches are ignored and reported unhandled.
    if (solverActive) return false;
    if (!this.controlPanel.onTouch(event))
    {
      this.board.onTouch(event);
    }
    // Reports true even when neither part used the event.
    return true;
  }

  public void update()
   
  {
	this.board.tick();
	ControlPanel.shrinkSlide();
    if (restartRequested)
    {
      resetBoard();
      restartRequested = false;
    }
    if (undoRequested) {
      int originalSize = this.board.undoStack.size();
      if (this.board.undo())
      {
        // Panel entries are popped while the panel size + 1 is at least the board's size before
        // its undo: with board size 5 and panel size 4, one entry is popped, leaving 3.
        while (this.controlPanel.undoStack.size() + 1 >= originalSize) {
          if (!this.controlPanel.undo()) break;
        }
      }
      undoRequested = false;
    }if (refreshRequested) {
      MapBoard.viewport.reset();
      GameView.getGame().board.loadLevel();
      GameView.getGame().controlPanel.reset();
      refreshRequested = false;
    }

    if (solverRequested)
    {
       solver = new GuideTrail();
       solverActive = true;
       // The board restarts so the solver plays from the level's start.
       resetBoard();
       solverRequested = false;
    }

    long now;
    Block nowBlock;
    if (solverActive) {
      now = System.currentTimeMillis();
      // Steps are at least 2000 ms apart and taken only while the board is idle; lastSolveTime
      // moves only when a step runs, so a busy board delays the next one.
      if (now - this.lastSolveTime >= 2000L)
      {
        if (!solver.isFinished()) {
          nowBlock = solver.getCurrentPoint();
          if (this.board.isIdle()) {
            // The first pass shows the hand at the ball's panel slot and the next one places the
            // block and advances, so each block takes two steps.
            if (!solver.handVisible) {
              solver.handVisible = true;
              solver.active = false;
              solver.handPosition = this.controlPanel.getBallPosition(nowBlock);
            }
            else
            {
              solver.active = true;
              solver.handVisible = false;
              solver.advance();
              this.board.addBlock(nowBlock);
              this.controlPanel.consumeBall(nowBlock.getType());
            }
            this.lastSolveTime = now;
          }
        }
        else if (this.board.isIdle()){
        	// Once finished and idle, the solver is dropped and the level and panel reload from
        	// scratch.
        	solverActive = false;
          solver = null;
          this.lastSolveTime = 0L;
          this.board.loadLevel();
          this.controlPanel.reset();
        }
      }
    }
    
    // lastFrameTime is only updated while neither paused nor suspended.
    if (paused || suspended) return;

    this.lastFrameTime = System.currentTimeMillis();
  }

  public void resetBoard()
  {
    this.board.restartLevel();
    this.controlPanel.restart();
  }

  public ControlPanel getControlPanel()
  {
    return this.controlPanel;
  }

  public MapBoard getBoard() {
    return this.board;
  }
}
