// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: reads the app's billing config and checks an order's authorisation.
package mm.sms.purchasesdk.b;

public class a_2 {
	/**
	 * Returns the config as it is.
	 */
	public static String a(String config) {
		return config;
	}

	/**
	 * There is no billing server to ask: every order may go on to be placed.
	 */
	public static boolean a(mm.sms.purchasesdk.a.a_2 auth) {
		return true;
	}
}
