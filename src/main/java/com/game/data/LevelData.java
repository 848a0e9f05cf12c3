package com.game.data;

/**
 * Fixed tables for the lessons and the balls each level starts with. Levels are numbered from 1
 * within a pack of 20, and a lesson is looked up by level + pack * 20.
 */
public final class LevelData {

	/**
	 * Level numbers, level + pack * 20, that open as a lesson before the level itself.
	 */
	public static final int[] levels = { 1 };

	/**
	 * For each lesson, the number of its map: the map file is map_{number + 1}_t.bin.
	 */
	public static final int[] mapNumbers = { 0 };

	/**
	 * For each lesson, the kind of the ball it places at column 5, row 5.
	 */
	public static final int[] lessonTypes = { 0 };

	/**
	 * For each lesson, the colour of the one ball put in panel slot 0.
	 */
	public static final int[] specialBallColors = { 0 };

	/**
	 * For each level, pack 1 levels 1-20, pack 2 levels 1-20, then pack 3 levels 1-10, the
	 * panel balls as triples of slot, colour and count.
	 */
	public static final int[][] levelBalls = {
		{ 0, 0, 1, 1, 1, 1 }, // pack 1 level 1
		{ 0, 0, 1, 1, 1, 1, 2, 2, 1 }, // pack 1 level 2
		{ 0, 0, 1, 1, 1, 1 }, // pack 1 level 3
		{ 0, 0, 1, 1, 1, 1, 2, 2, 1 }, // pack 1 level 4
		{ 0, 0, 1, 1, 1, 1, 2, 2, 1 }, // pack 1 level 5
		{ 0, 0, 2, 1, 1, 1 }, // pack 1 level 6
		{ 0, 0, 2, 1, 1, 1, 2, 2, 1 }, // pack 1 level 7
		{ 0, 0, 2, 1, 1, 1, 2, 2, 1 }, // pack 1 level 8
		{ 0, 0, 2, 1, 1, 1, 2, 2, 1 }, // pack 1 level 9
		{ 0, 0, 2, 1, 1, 3, 2, 2, 1 }, // pack 1 level 10
		{ 0, 0, 2, 1, 1, 2, 2, 2, 1 }, // pack 1 level 11
		{ 0, 0, 2, 1, 1, 1, 2, 2, 2 }, // pack 1 level 12
		{ 0, 0, 2, 1, 1, 1, 2, 2, 2 }, // pack 1 level 13
		{ 0, 0, 3, 1, 1, 2, 2, 2, 1 }, // pack 1 level 14
		{ 0, 0, 2, 1, 1, 2, 2, 2, 2 }, // pack 1 level 15
		{ 0, 0, 2, 1, 1, 2, 2, 2, 2 }, // pack 1 level 16
		{ 0, 0, 3, 1, 1, 1, 2, 2, 3 }, // pack 1 level 17
		{ 0, 0, 2, 1, 1, 2, 2, 2, 3 }, // pack 1 level 18
		{ 0, 0, 3, 1, 1, 3, 2, 2, 2 }, // pack 1 level 19
		{ 0, 0, 3, 1, 1, 2, 2, 2, 3 }, // pack 1 level 20
		{ 0, 3, 2 }, // pack 2 level 1
		{ 0, 5, 2, 1, 6, 1 }, // pack 2 level 2
		{ 0, 3, 1, 1, 4, 2 }, // pack 2 level 3
		{ 0, 3, 2, 1, 5, 1 }, // pack 2 level 4
		{ 0, 0, 2, 1, 1, 1, 2, 3, 1 }, // pack 2 level 5
		{ 0, 5, 1, 1, 6, 2, 2, 7, 1 }, // pack 2 level 6
		{ 0, 0, 2, 1, 4, 2 }, // pack 2 level 7
		{ 0, 3, 1, 1, 4, 3, 2, 5, 1 }, // pack 2 level 8
		{ 0, 1, 2, 1, 2, 2, 2, 7, 1 }, // pack 2 level 9
		{ 0, 0, 3, 1, 3, 1, 2, 7, 1 }, // pack 2 level 10
		{ 0, 2, 2, 1, 4, 2, 2, 6, 1 }, // pack 2 level 11
		{ 0, 0, 1, 1, 1, 2, 2, 3, 1, 3, 4, 2 }, // pack 2 level 12
		{ 0, 1, 3, 1, 5, 2, 2, 7, 1 }, // pack 2 level 13
		{ 0, 2, 2, 1, 3, 3, 2, 5, 1 }, // pack 2 level 14
		{ 0, 0, 2, 1, 4, 4 }, // pack 2 level 15
		{ 0, 1, 1, 1, 3, 3, 2, 4, 3 }, // pack 2 level 16
		{ 0, 0, 2, 1, 2, 1, 2, 3, 3, 3, 7, 1 }, // pack 2 level 17
		{ 0, 3, 2, 1, 4, 4, 2, 6, 1 }, // pack 2 level 18
		{ 0, 0, 3, 1, 1, 1, 2, 2, 1, 3, 3, 1, 4, 4, 1, 5, 7, 1 }, // pack 2 level 19
		{ 0, 0, 2, 1, 3, 2, 2, 4, 3, 3, 7, 1 }, // pack 2 level 20
		{ 0, 1, 1, 1, 8, 1 }, // pack 3 level 1
		{ 0, 2, 1, 1, 8, 2 }, // pack 3 level 2
		{ 0, 0, 1, 1, 1, 1 }, // pack 3 level 3
		{ 0, 2, 1, 1, 8, 2 }, // pack 3 level 4
		{ 0, 0, 1, 1, 2, 1, 2, 5, 1, 3, 8, 1 }, // pack 3 level 5
		{ 0, 0, 1, 1, 1, 1, 2, 8, 2 }, // pack 3 level 6
		{ 0, 0, 1, 1, 1, 1, 2, 2, 1, 3, 8, 2 }, // pack 3 level 7
		{ 0, 0, 1, 1, 2, 1, 2, 4, 1, 3, 8, 2 }, // pack 3 level 8
		{ 0, 0, 1, 1, 3, 2, 2, 4, 1, 3, 8, 2 }, // pack 3 level 9
		{ 0, 1, 1, 1, 2, 2, 2, 8, 3 } // pack 3 level 10
	};
}
