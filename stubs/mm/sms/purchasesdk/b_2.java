// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the SDK's inner listener, handing results on to the app's OnSMSPurchaseListener.
package mm.sms.purchasesdk;

import java.util.HashMap;

public class b_2 {
	private final OnSMSPurchaseListener listener;

	b_2(OnSMSPurchaseListener listener) {
		this.listener = listener;
	}

	public void onInitFinish(int code) {
		listener.onInitFinish(code);
	}

	public void a(int code, HashMap extraInfo) {
		listener.onBillingFinish(code, extraInfo);
	}
}
