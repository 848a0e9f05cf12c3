// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: its entry class. Init succeeds; every order answers unpaid (code 1201) unless a test calls
// setPaid(true), and then paid (1001).
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.f.c;

public class SMSPurchase {
	private static SMSPurchase instance = null;
	private static boolean paid = false;
	private TaskThread thread = null;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/**
	 * For tests only: makes every later order answer paid, or unpaid again.
	 */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static boolean isPaid() {
		return paid;
	}

	public static String getReason(int code) {
		return code == 1001 || code == 1214 ? "paid" : "not paid, code " + code;
	}

	public void setAppInfo(String appId, String appKey) {
		c.b(appId, appKey);
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		c.context = context;
		int result = PurchaseInternal.initSdk(context);
		if (result == 0) {
			result = PurchaseInternal.initAppKeys(context);
		}
		if (thread == null) {
			thread = new TaskThread("sms-purchase");
			thread.start();
			thread.setCallbackHandler(new Callback());
		}
		thread.getHandler().obtainMessage(0, result, 0, new b_2(listener)).sendToTarget();
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener, String tradeId) {
		c.payCode = payCode;
		c.tradeId = tradeId;
		thread.getHandler().obtainMessage(1, new b_2(listener)).sendToTarget();
	}

	/**
	 * Hands the task thread's results to PurchaseInternal on the main thread.
	 */
	private final class Callback extends Handler {
		Callback() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				PurchaseInternal.notifyInitResult(thread.getHandler(), this, (b_2) msg.obj, msg.arg1);
			} else {
				PurchaseInternal.handleOrderResult(thread.getHandler(), this, (b_2) msg.obj, msg.arg1);
			}
		}
	}
}
