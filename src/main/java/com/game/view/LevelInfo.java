/*
 * Immutable pair of a level number and its unlocked flag, set once by the constructor.
 */
package com.game.view;

final class LevelInfo {
	private boolean unlocked;
	private int level;

	public LevelInfo(boolean unlocked, int level) {
		this.unlocked = unlocked;
		this.level = level;
	}

	public final boolean isUnlocked() {
		return unlocked;
	}

	public final int getLevel() {
		return level;
	}
}
