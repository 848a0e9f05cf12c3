// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the app's
// signature, which the stand-in does not check; there is none to give.
package mm.sms.purchasesdk.f;

import android.content.Context;

public class f {
	public static String b(Context context) {
		return "";
	}
}
