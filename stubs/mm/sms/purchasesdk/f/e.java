// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: keeps the app's package name.
package mm.sms.purchasesdk.f;

public class e {
	public static String packageName = null;

	public static void k(String name) {
		packageName = name;
	}
}
