// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the task thread's handler: what 0 reports init, 1 checks the order's authorisation, 2 orders.
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class f_2 extends Handler {
	private final TaskThread thread;

	f_2(TaskThread thread, Looper looper) {
		super(looper);
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		b_2 listener = (b_2) msg.obj;
		switch (msg.what) {
		case 0:
			thread.sendInitResult(listener, msg.arg1);
			break;
		case 1:
			thread.checkAuth(listener);
			break;
		case 2:
			thread.order(listener);
			break;
		}
	}
}
