/*
 * Sells in-game keys and undo moves through the SMS purchase library, with an index choosing the
 * product. Construction queues stage 0, whose process call initialises the library with this
 * object as listener; onInitFinish later records whether that worked. Selecting an item queues
 * stage 1, whose process call either reports that initialisation is pending or failed, or orders
 * the indexed product code. The library reports back through onBillingFinish, which maps the code
 * to onResult, where a success adds the item's counts to GameActivity and saves them.
 */
package purchase;

import app.game.main.GameActivity;

import android.widget.Toast;

import com.game.save.PrefsStore;
import com.game.board.GameBoard;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public final class SmsPurchaseHandler extends AsyncAction implements
		OnSMSPurchaseListener {

	private SMSPurchase smsPurchase;

	/* 各商品的计费代码，按 index 取用 */
	public static final String[] productCodes = { "YOUR_PAYCODE_01",
			"YOUR_PAYCODE_02",
			"YOUR_PAYCODE_03",
			"YOUR_PAYCODE_04",
			"YOUR_PAYCODE_05",
			"YOUR_PAYCODE_06",
	};

	/* 各商品的说明文字，按 index 取用 */
	public static final String[] productDescriptions = {
			"立即获取还有15把“万能钥匙”道具和15次“后退一步”!只需支付信息费6元，需发送1条短信，6元/条（不含通信费）。",
			"立即获取还有10把“万能钥匙”道具和10次“后退一步”!只需支付信息费5元，需发送1条短信，5元/条（不含通信费）。",
			"立即获得25次“后退一步”，走错了，咱重新走!只需支付信息费4元，需发送1条短信，4元/条（不含通信费）。",
			"立即获得5次“后退一步”，走错了，咱重新走!只需支付信息费1元，需发送1条短信，1元/条（不含通信费）。",
			"立即获得5把“万能钥匙”，直接进入锁住的关卡!只需支付信息费3元，需发送1条短信，3元/条（不含通信费）。",
			"立即获得3把“万能钥匙”，直接进入锁住的关卡!只需支付信息费2元，需发送1条短信，2元/条（不含通信费）。", };

	/* 订购时附带的交易编号，按 index 取用 */
	public static final String[] orderCodes = {
			"20140617101701", "20140617101702", "20140617101703",
			"20140617101704", "20140617101705", "20140617101706",
			"20140617101707",
	};

	public static final boolean[] flags = { false, false, false, false,
			false, false, };

	/**
	 * Set by onInitFinish; process checks initDone before initSucceeded, so an order is only
	 * placed after the library has answered with success.
	 */
	boolean initDone = false;
	boolean initSucceeded = false;
	/** 初始化监听类. */
	private SmsPurchaseHandler listener = this;

	// ---------消息处理区---------------
	public SmsPurchaseHandler() {
		stage = 0;
		startWorker();
	}

	private void initPurchase() {
		try {
			smsPurchase = SMSPurchase.getInstance();
			smsPurchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
			smsPurchase.smsInit(activity, listener);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void resetPhase() {
		phase = 0;
	}

	@Override
	public final void onResult(int msg) {
		// The award depends on index still holding the selection when billing finishes; for
		// example index 1 adds 10 to both savedKey and savedRegret and saves each through
		// PrefsStore.
		if (msg == 0) {
			if (index == 0) {
				GameActivity.savedKey += 15;
				GameActivity.savedRegret += 15;
				PrefsStore.saveKey();
				PrefsStore.saveRegret();
			} else if (index == 1) {
				GameActivity.savedKey += 10;
				GameActivity.savedRegret += 10;
				PrefsStore.saveKey();
				PrefsStore.saveRegret();
			} else if (index == 2) {
				GameActivity.savedRegret += 25;
				PrefsStore.saveRegret();
			} else if (index == 3) {
				GameActivity.savedRegret += 5;
				PrefsStore.saveRegret();
			} else if (index == 4) {
				GameActivity.savedKey += 5;
				PrefsStore.saveKey();
			} else if (index == 5) {
				GameActivity.savedKey += 3;
				PrefsStore.saveKey();
			}
			// Both outcomes clear index to -1 afterwards, so a repeated success callback matches
			// no branch and awards nothing.
			phase = 1;
			super.clearIndex();
		} else if (index == 0) {
			phase = 2;
			super.clearIndex();
			GameBoard.tutorialMode = false;
			GameActivity.postAction(4);
		} else {
			phase = 2;
			super.clearIndex();
			GameBoard.tutorialMode = false;
		}
	}

	@Override
	public final void clearIndex() {
		super.clearIndex();
	}

	@Override
	public final void startInitialize() {
		stage = 1;
		startWorker();
	}

	@Override
	public final void process() {
		switch (stage) {
		case 0:
			initPurchase();
			break;
		case 1:
			if (!initDone) {
				Toast.makeText(activity, "初始化尚未完成，请稍后购买",
						Toast.LENGTH_SHORT).show();
				// Clearing the index drops the selection, so the player must choose the item again
				// once initialisation is ready.
				super.clearIndex();
			} else if (!initSucceeded) {
				Toast.makeText(activity, "初始化失败，正在重新初始化",
						Toast.LENGTH_SHORT).show();
				super.clearIndex();
				// initDone stays true from the earlier callback, so a purchase tried before
				// onInitFinish runs again still reads the old failure.
				initPurchase();
			} else {
				smsPurchase.smsOrder(activity, productCodes[index], listener,
						orderCodes[index]);
			}
			break;
		}
	}

	@Override
	public final void onBillingFinish(int code, HashMap arg1) {
		String description;
		switch (code) {
		// Only these two codes count as a successful purchase; every other code, unknown ones
		// included, goes to the failure path.
		case 1001:
		case 1214:
			// 购买成功！
			onResult(0);
			break;
		default:
			String msg = SMSPurchase.getReason(code);
			description = "订购结果：" + msg;
			onResult(1);
			break;
		}
	}

	@Override
	public final void onInitFinish(int code) {
		initDone = true;
		if (code == 1000) {
			initSucceeded = true;
		} else {
			initSucceeded = false;
		}
	}
}
