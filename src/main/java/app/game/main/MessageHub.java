/*
 * Holds the last handled message code and builds the game's message handler.
 */
package app.game.main;

import android.os.Handler;

public final class MessageHub {
	
	public static int lastMessageArg = -1;

	public static Handler createHandler() { return new GameHandler(); }

}
