// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: places the order and sends its result.
package mm.sms.purchasesdk.a;

import android.os.Message;

import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.SMSPurchase;

public class b_2 {
	public static void a(a_2 auth, Message msg) {
		PurchaseCode.setStatusCode(SMSPurchase.isPaid() ? 1001 : 1201);
		msg.arg1 = PurchaseCode.getStatusCode();
		msg.sendToTarget();
	}
}
