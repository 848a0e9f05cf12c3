/*
 * A plain record of one scene's layout, filled by its owner and read by ButtonScene.
 */
package com.dg.ui;

import java.util.ArrayList;

/**
 * A scene's place and size in the 800x480 layout, its background image name and its buttons.
 */
public final class ButtonLayout {
	/**
	 * Starts empty until the owner sets a name.
	 */
	public String imageName = "";
	public int x;
	public int y;
	public int width;
	public int height;
	/**
	 * Holds LayoutButton objects; ButtonScene draws them and tests touches on them in list order.
	 */
	public ArrayList buttons = new ArrayList();
}
