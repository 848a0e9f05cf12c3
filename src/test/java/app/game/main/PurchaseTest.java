/*
 * Drives the game's purchase flows through the billing classes under mm.sms.purchasesdk and checks
 * the keys and undo uses the game keeps, both in GameActivity's static counts and in shared
 * preferences. Orders answer unpaid by default and paid after SMSPurchase.setPaid(true). Each
 * order is answered on the billing classes' own task thread, with the result handed back through
 * the main looper, so every step that places an order is followed by awaitOrder before anything is
 * asserted.
 */
package app.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;

/** Gift packs, keys and undo uses bought through the SMS billing stand-in, and keys spent. */
public class PurchaseTest extends GameHost {

	/**
	 * Reads the int stored under the key name in the preferences file of the same name, so
	 * saved("key") is the persisted key count; a missing entry reads as 0.
	 */
	private int saved(String name) {
		return activity.getSharedPreferences(name, 0).getInt(name, 0);
	}

	/** Waits until the order that the last action started has been answered. */
	private void awaitOrder() throws InterruptedException {
		// Gives the posted action time to be handled before polling, then waits up to 5000 for
		// engine.index to read -1 and fails the test if it never does; the final run of 100 lets
		// the answer's effects settle before the caller asserts.
		run(200);
		assertTrue(waitFor(() -> GameActivity.engine.index == -1, 5000));
		run(100);
	}

	@Test
	public void anUnpaidGiftGrantsNothingAndGiftOneReturnsToTheMainMenu() throws Exception {
		click(R.id.gift);
		assertNotNull(alert());
		answer(AlertDialog.BUTTON_POSITIVE);
		awaitOrder();
		// Nothing is paid by default, so both counts stay at 0.
		assertEquals(0, GameActivity.savedKey);
		assertEquals(0, GameActivity.savedRegret);
		assertEquals(4, MessageHub.lastMessageArg);
		click(R.id.gift_1);
		answer(AlertDialog.BUTTON_POSITIVE);
		awaitOrder();
		assertEquals(0, GameActivity.savedKey);
		assertEquals(0, saved("key"));
		assertEquals(0, saved("regret"));
	}

	@Test
	public void eachPaidProductGrantsWhatItsDescriptionSaysAndSavesIt() throws Exception {
		SMSPurchase.setPaid(true);
		// Expected keys and undo uses granted by actions 88 to 93, in that order. The asserted
		// totals are running sums: after the first two rows they are 25 and 25, and after all six
		// they are 33 keys and 55 undo uses.
		int[][] grants = { { 15, 15 }, { 10, 10 }, { 0, 25 }, { 0, 5 }, { 5, 0 }, { 3, 0 } };
		int keys = 0;
		int regrets = 0;
		for (int product = 0; product < 6; product++) {
			GameActivity.postAction(88 + product);
			awaitOrder();
			keys += grants[product][0];
			regrets += grants[product][1];
			assertEquals(keys, GameActivity.savedKey);
			assertEquals(regrets, GameActivity.savedRegret);
			assertEquals(keys, saved("key"));
			assertEquals(regrets, saved("regret"));
		}
	}

	@Test
	public void aLockedLevelOffersKeysWithoutOneAndWithOneSpendsItOrShowsTheTip() throws Exception {
		// The fifth level button (index 4) is locked on a fresh start; its alert has a neutral
		// button as well as the two answered below.
		click(R.id.main_menu_new);
		views(R.id.lv_bg).get(4).performClick();
		run(100);
		assertNotNull(alert().getButton(AlertDialog.BUTTON_NEUTRAL));
		SMSPurchase.setPaid(true);
		answer(AlertDialog.BUTTON_POSITIVE);
		awaitOrder();
		assertEquals(3, GameActivity.savedKey);
		views(R.id.lv_bg).get(4).performClick();
		run(100);
		// A negative answer spends nothing and shows the tip dialog with the text asserted below.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(GameActivity.tipDialog.isShowing());
		assertEquals("\u8bf7\u5148\u5f00\u542f\u524d\u9762\u5173\u5361",
				((TextView) GameActivity.tipDialog.findViewById(R.id.toptip_tv)).getText().toString());
		// The local copy keeps the wait on this dialog even if tipDialog is replaced meanwhile;
		// the tip must close by itself within 6000 before the level is clicked again.
		android.app.Dialog tip = GameActivity.tipDialog;
		assertTrue(waitFor(() -> !tip.isShowing(), 6000));
		views(R.id.lv_bg).get(4).performClick();
		run(100);
		// With keys in hand, the positive answer spends one (3 to 2, also saved) and opens the
		// level: button index 4 starts level 5.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, GameActivity.savedKey);
		assertEquals(2, saved("key"));
		assertTrue(screen() instanceof GameView);
		assertEquals(5, GameActivity.currentLevel);
		assertTrue(waitForRest(5000));
	}
}
