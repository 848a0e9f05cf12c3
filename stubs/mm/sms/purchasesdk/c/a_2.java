// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the SDK's current stage; it reports nothing.
package mm.sms.purchasesdk.c;

public class a_2 {
	public static int n = 0;

	public static void b_4() {
	}

	public static void c() {
	}

	public static void d() {
	}
}
