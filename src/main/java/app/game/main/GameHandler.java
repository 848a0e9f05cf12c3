package app.game.main;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that created it; onCreate builds it on the UI thread, so view changes posted
 * from the splash or render threads run there.
 */
final class GameHandler extends Handler {

	// arg1 selects the screen or action; the last one is remembered for back handling
	@Override
	public final void handleMessage(Message m) {
		switch (m.arg1) {
		case 0:
			GameActivity.showLevelSelect();
			break;
		case 2:
			GameActivity.showHelp();
			break;
		case 3:
			GameActivity.showExitDialog();
			break;
		case 4:
			GameActivity.showMainMenu();
			break;
		case 5:
			GameActivity.startLevel(m.arg2);
			break;
		case 6:
			GameActivity.showWinDialog();
			break;
		case 7:
			GameActivity.showFailDialog();
			break;
		case 8:
			GameActivity.showTip((String)m.obj);
			break;
		case 9:
			GameActivity.refreshGame();
			break;
		case 10:
			GameActivity.showLevelSelect();
			break;
		case 11:
			GameActivity.showAbout();
			break;
		// Codes 88 to 93 start the order of products 0 to 5 through the purchase handler.
		case 88:
			GameActivity.sendCommand0();
			break;
		case 89:
			GameActivity.sendCommand1();
			break;
		case 90:
			GameActivity.sendCommand2();
			break;
		case 91:
			GameActivity.sendCommand3();
			break;
		case 92:
			GameActivity.sendCommand4();
			break;
		case 93:
			GameActivity.sendCommand5();
			break;
		default:
			break;
		}
		// Recorded after dispatch for every code, unknown ones included, so back handling sees the
		// last message even if it did nothing.
		MessageHub.lastMessageArg = m.arg1;
	}
}
