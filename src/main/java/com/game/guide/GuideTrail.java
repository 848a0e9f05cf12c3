/*
 * Loads a level's guide path from a binary asset and draws a looping two-frame hand sprite over
 * it. The constructor builds the sprite and reads the points for the current pack and level.
 * advance moves index forward, and getCurrentPoint returns the point at index. draw shows the hand
 * at the point just before index, scaled and offset by the board viewport. When the trail is not
 * active, the hand can instead be drawn at a fixed handPosition.
 */
package com.game.guide;

import app.game.main.GameActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dg.anim.AnimFrame;
import com.dg.anim.FrameAnimation;
import com.game.block.Block;
import com.game.block.Cell;
import com.game.block.MapBoard;
import com.game.view.LevelSelect;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public final class GuideTrail {
	/**
	 * Next point to reach; it runs from 0 up to points.size(), and equals that size once the trail
	 * is done.
	 */
	private int index;
	private Block currentPoint;
	private ArrayList points;
	private FrameAnimation handSprite;

	public Cell handPosition;
	public boolean active;
	public boolean handVisible;

	public GuideTrail() {
		active = false;
		handVisible = false;
		points = new ArrayList();
		handPosition = null;
		currentPoint = null;
		index = 0;

		handSprite = null;
		Bitmap handBitmap0 = null;
		Bitmap handBitmap1 = null;
		// A failed load is printed and construction carries on, leaving that bitmap null for its
		// frame.
		try {
			handBitmap0 = GameActivity.getRenderer().loadBitmap("cg_hand_0.png");
			handBitmap1 = GameActivity.getRenderer().loadBitmap("cg_hand_1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		AnimFrame animFrame1 = new AnimFrame(handBitmap0);
		AnimFrame animFrame2 = new AnimFrame(handBitmap1);
		handSprite = new FrameAnimation();
		handSprite.setLoop(true);
		handSprite.addFrame(animFrame1);
		handSprite.addFrame(animFrame2);
		loadPoints();
	}

	private void loadPoints() {
		DataInputStream dis = null;
		try {
			int trailPointCount;
			// The asset path uses a one-based pack number: selectedPack 0 and currentLevel 5 open
			// pack1/map_5_s.bin. If the file is missing, points stays empty and isFinished is true
			// at once.
			dis = new DataInputStream(GameActivity.getActivity().getResources().getAssets().open("pack" + (LevelSelect.selectedPack + 1) + "/map_" + GameActivity.currentLevel + "_s.bin"));
			
			trailPointCount = dis.readInt();
			for (int i = 0; i < trailPointCount; i++) {
				// each point is three ints; the last two are grid coordinates
				int kind = dis.readInt();
				int x = dis.readInt();
				int y = dis.readInt();
				// Grid cell to board pixel uses 33 pixels per cell plus fixed offsets, so x=2, y=3
				// gives (189, 105).
				Block point = new Block(kind, 103 + x * 33 + 20, 2 + y * 33 + 4);
				points.add(point);
			}

			dis.close();
			dis = null;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	public final Block getCurrentPoint() {
		if (isFinished()) {
			return null;
		}
		return (Block) points.get(index);
	}

	public final void draw(Canvas canvas) {
		if (active) {
			// Needs index of at least 1, that is advance called once, because it draws at the
			// point already reached.
			currentPoint = (Block) points.get(index - 1);
			int currentX = (int) (currentPoint.getX() * MapBoard.viewport.getScale())
					+ (int) MapBoard.viewport.getVisibleBounds().left;
			int currentY = (int) (currentPoint.getY() * MapBoard.viewport.getScale())
					+ (int) MapBoard.viewport.getVisibleBounds().top;
			handSprite.drawAt(canvas, currentX - 5, currentY - 5);
		} else if (handVisible) {
			// col and row are used directly as screen pixels, without viewport scaling.
			handSprite.drawAt(canvas, handPosition.col, handPosition.row);
		}
	}

	/**
	 * Stops at points.size(), so calls after the end do nothing and getCurrentPoint keeps
	 * returning null.
	 */
	public final void advance() {
		if (!isFinished()) {
			index++;
		}
	}

	public final boolean isFinished() {
		return points.size() == index;
	}
}
