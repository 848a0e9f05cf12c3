/*
 * Holds a kind and a position, used both as a board cell and as an undo record; two cells are
 * equal when column and row match, whatever their kind.
 */
package com.game.block;

public final class Cell {

	public int kind;

	public int row;

	public int col;

	public Cell() {
		kind = -1;
		row = -1;
		col = -1;
	}

	public Cell(int col, int row) {
		this.col = col;
		this.row = row;
	}

	public Cell(int kind, int col, int row) {
		this.col = col;
		this.row = row;
		this.kind = kind;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) return false;
		Cell c = (Cell)obj;
		return col == c.col && row == c.row;
	}
}
