// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: its log.
package mm.sms.purchasesdk.f;

import android.util.Log;

public class d {
	public static void c(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void a(String tag, String msg, Throwable error) {
		Log.e(tag, msg, error);
	}
}
