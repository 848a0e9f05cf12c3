// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the device's id,
// which the stand-in does not need; there is none to give.
package mm.sms.purchasesdk.f;

import android.content.Context;

public class b_2 {
	public static String a_4(Context context) {
		return "";
	}
}
