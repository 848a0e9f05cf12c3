// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the status code of the current step.
package mm.sms.purchasesdk;

public class PurchaseCode {
	private static int statusCode = 0;

	public static void setStatusCode(int code) {
		statusCode = code;
	}

	public static int getStatusCode() {
		return statusCode;
	}
}
