/*
 * A HandlerThread that hosts the SDK's init, auth and order steps and reports each outcome as a
 * Message to callbackHandler. Init results use what 0 and auth and order use what 2, with the
 * listener in obj and a status code in arg1. setCallbackHandler must be called before any step,
 * since each one obtains its message from callbackHandler. getHandler lazily creates an f_2
 * handler on this thread's looper, and getLooper returns null until the thread has been started.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.sms.purchasesdk.f.c;
import mm.sms.purchasesdk.f.d;

public class TaskThread extends HandlerThread {
    /**
     * Read through isAuthorized by PurchaseInternal.handleOrderResult to choose between an empty
     * extras map and null.
     */
    static boolean authorized;
    /**
     * Created lazily in checkAuth and shared statically, so order and getAuthManager see null
     * until checkAuth has run once.
     */
    private static mm.sms.purchasesdk.a.a_2 authManager;
    
    Handler handler;
    Handler callbackHandler;

    public TaskThread(String name) {
        super(name);
    }

    public static mm.sms.purchasesdk.a.a_2  getAuthManager() {
        return authManager;
    }

    private void initTask(b_2 listener) {
        d.c("TaskThread", "init() called");
        com.startup.Startup.init(c.getContext(), c.o_2(), c.r());
        // The phase value is set to 1 here and to 2 in checkAuth, each time before b_4 is called.
        mm.sms.purchasesdk.c.a_2.n = 1;
        mm.sms.purchasesdk.c.a_2.b_4();
        c.f(-1);
        Message msg = callbackHandler.obtainMessage();
        msg.what = 0;
        msg.obj = listener;
        msg.arg1 = 1000;
        msg.sendToTarget();
    }

    /**
     * Same message shape as initTask's, but with a result code chosen by the caller.
     */
    final void sendInitResult(b_2 listener, int result) {
        Message msg = callbackHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = result;
        msg.obj = listener;
        msg.sendToTarget();
    }

    public static boolean isAuthorized() {
        return authorized;
    }

    final void checkAuth(b_2 listener) {
        d.c("TaskThread", " enter auth  ");
        if (authManager == null) {
            authManager = new mm.sms.purchasesdk.a.a_2();
        }
        //表示处在认证的阶段
        mm.sms.purchasesdk.c.a_2.n = 2;
        mm.sms.purchasesdk.c.a_2.b_4();
        // Both branches send what 2 with the current status code. The success branch first sets
        // that code to 1202, which handleOrderResult routes to j's follow-up.
        if (mm.sms.purchasesdk.b.a_2.a(authManager)) {
            PurchaseCode.setStatusCode(1202);
            Message msg = callbackHandler.obtainMessage();
            msg.what = 2;
            msg.arg1 = PurchaseCode.getStatusCode();
            msg.obj = listener;
            msg.sendToTarget();
        } else {
            d.d("TaskThread", "AuthManager checkAuth ret = null.code=" + PurchaseCode.getStatusCode());
            Message msg = callbackHandler.obtainMessage();
            msg.what = 2;
            msg.arg1 = PurchaseCode.getStatusCode();
            msg.obj = listener;
            msg.sendToTarget();
        }
    }

    final void order(b_2 listener) {
        d.c("TaskThread", " enter order  ");
        c.d(Boolean.valueOf(false));
        Message msg = callbackHandler.obtainMessage();
        msg.what = 2;
        msg.arg1 = PurchaseCode.getStatusCode();
        msg.obj = listener;
        // Unlike the other steps, the message is not sent here; it is handed with authManager to
        // a.b_2.a.
        mm.sms.purchasesdk.a.b_2.a(authManager, msg);
    }

    public Handler getHandler() {
        // Lazy creation means repeated calls return the same handler instance.
        if (this.handler == null) {
            init();
        }

        return this.handler;
    }

    public void setCallbackHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    
    public void init() {
        this.handler = new f_2(this, getLooper());
    }
}
