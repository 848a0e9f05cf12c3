// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the app's billing config file, which this build does not have.
package mm.sms.purchasesdk.d;

public class a_2 {
	public static String c() {
		return null;
	}
}
