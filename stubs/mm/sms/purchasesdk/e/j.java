// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: goes on from an authorised order to placing it on the task thread.
package mm.sms.purchasesdk.e;

import android.os.Handler;

import mm.sms.purchasesdk.b_2;

public class j {
	private static final j instance = new j();

	public static j a() {
		return instance;
	}

	public void a(Handler handler, Handler callbackHandler, b_2 listener, mm.sms.purchasesdk.a.a_2 auth) {
		handler.obtainMessage(2, listener).sendToTarget();
	}
}
