// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: it decodes nothing and gives the value back as it is.
package mm.sms.purchasesdk.fingerprint;

public class IdentifyApp {
	public static String decryptPapaya(String value) {
		return value;
	}
}
