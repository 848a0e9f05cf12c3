// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the app fingerprint check, which has nothing to check here.
package mm.sms.purchasesdk.fingerprint;

public class a_2 {
	public static void init() {
	}
}
