// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the SDK's listener type.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap extraInfo);
}
