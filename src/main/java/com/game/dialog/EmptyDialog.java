/*
 * Subclass of BaseDialog created with no activity; only this package can construct it.
 */
package com.game.dialog;

public final class EmptyDialog extends BaseDialog {
	protected EmptyDialog() {
		super(null);
	}
}
