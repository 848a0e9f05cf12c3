// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the SDK's settings.
package mm.sms.purchasesdk.f;

import android.content.Context;

/**
 * The setters without a getter keep nothing: the stand-in never reads those values.
 */
public class c {
	public static int F = 0;
	public static Context context = null;
	public static String payCode = null;
	public static String tradeId = null;
	private static String appId = null;
	private static String appKey = null;
	private static boolean useAppKey = false;
	private static String channel = null;

	public static Context getContext() {
		return context;
	}

	public static void b(String appId, String appKey) {
		c.appId = appId;
		c.appKey = appKey;
	}

	public static String o_2() {
		return appId;
	}

	public static String p_2() {
		return appKey;
	}

	public static String q_2() {
		return payCode;
	}

	public static String x() {
		return tradeId;
	}

	public static String r() {
		return channel;
	}

	public static void b(boolean useAppKey) {
		c.useAppKey = useAppKey;
	}

	public static boolean d() {
		return useAppKey;
	}

	public static boolean c_4() {
		return appId != null;
	}

	public static void d(Boolean useAppKey) {
		c.useAppKey = useAppKey.booleanValue();
	}

	public static void b(String deviceId) {
	}

	public static void c(String signature) {
	}

	public static void e(String channel) {
		c.channel = channel;
	}

	public static void f(String programId) {
	}

	public static void g(String channelCode) {
	}

	public static void f(int orderResult) {
	}
}
