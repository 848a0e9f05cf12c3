/*
 * Groups the GuideItem objects that make up one step of a guide.
 */
package com.dg.guide;

import java.util.ArrayList;

/**
 * The items that a guide shows together.
 */
public final class GuideStep {
	/**
	 * A raw list that addItem fills and that other code reads directly.
	 */
	public ArrayList items = new ArrayList();

	public final void addItem(GuideItem item) {
		items.add(item);
	}
}
