/*
 * Static helpers for the purchase SDK's start-up and for delivering results. initSdk seeds
 * settings in c and reads a configuration XML. If that XML yields a non-blank message, it parses
 * the ProgramId, channel and Channelcode values into c. It returns 0 on success, or 1105 or 1200
 * on failure. notifyInitResult and handleOrderResult pass init and order results on to a b_2
 * listener, and both finish by calling the same two a_2 methods of the c package.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import mm.sms.purchasesdk.e.j;
import mm.sms.purchasesdk.f.c;
import mm.sms.purchasesdk.f.d;
import mm.sms.purchasesdk.f.e;
import mm.sms.purchasesdk.f.f;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PurchaseInternal {

	private static boolean initialized = false;
	
	private static final String TAG = PurchaseInternal.class.getSimpleName();

	public static int initSdk(Context pContext) {
		int ret;
		// The flag is set only on success paths, so a failed init runs again in full on the next
		// call.
		if (initialized) {
			return 0;
		}
		ret = 0;
		e.k(pContext.getPackageName());
		c.b(mm.sms.purchasesdk.f.b_2.a_4(pContext));
		c.c(f.b(pContext));
		mm.sms.purchasesdk.fingerprint.a_2.init();
		String configXml = mm.sms.purchasesdk.d.a_2.c();
		// With no configuration XML, only the useAPPKEY flag is set true, and execution falls
		// through to the c.d() check.
		if (configXml == null) {
			boolean useAPPKEY = true;
			c.b(useAPPKEY);
		} else {
			
			String msg = mm.sms.purchasesdk.b.a_2.a(configXml);
			// A blank result also sets useAPPKEY true, but it returns 0 at once and marks init
			// done without reaching the c.d() check.
			if (msg == null || msg.trim().length() <= 0) {
				boolean useAPPKEY = true;
				c.b(useAPPKEY);
				initialized = true;
				return 0;
			}
			boolean useAPPKEY = false;
			c.b(useAPPKEY);

			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xmlpull = factory.newPullParser();
				InputStream inputstream = new ByteArrayInputStream(configXml.getBytes());
				xmlpull.setInput(inputstream, "utf-8");
				int eventcode = xmlpull.getEventType();
				int readCount = 0;
				while (eventcode != XmlPullParser.END_DOCUMENT) {
					switch (eventcode) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG: {
						String tag = xmlpull.getName();
						if ("ProgramId".equals(tag)) {
							String a = xmlpull.nextText();
							d.c(TAG, "aProgramId = " + a);
							c.f(IdentifyApp.decryptPapaya(a));
							readCount++;
							d.c(TAG, "aProgramId = " + IdentifyApp.decryptPapaya(a));
						}
						if ("channel".equals(tag)) {
							String a = xmlpull.nextText();
							d.c(TAG, "achannel = " + a);
							c.e(a);
							readCount+=2;
						}
						// Channelcode adds nothing to readCount, so a missing Channelcode still
						// passes the count check.
						if ("Channelcode".equals(tag)) {
							String a = xmlpull.nextText();
							d.c(TAG, "aChannelcode = " + a);
							c.g(IdentifyApp.decryptPapaya(a));
							d.c(TAG, "aProgramId = "
									+ IdentifyApp.decryptPapaya(a));
							
						}
						break;
					}
					case XmlPullParser.END_TAG:
						break;
					}
					eventcode = xmlpull.next();
				}
				// ProgramId counts 1 and channel counts 2, so 3 means both were read
				if(readCount != 3){
					return 1200;
				}
			} catch (XmlPullParserException e) {
				d.a(TAG, "failed to read mmiap.xml excepiton. ", e);
				return 1200;
			} catch (IOException e) {
				
				d.a(TAG, "failed to read mmiap.xml. io excetion ", e);
				return 1200;
			}
		}
		// This check runs only on paths that did not return early, and only a ret of 0 marks the
		// SDK initialized.
		if (!c.d()) {
			ret = 1105;
		}
		if (ret == 0) {
			initialized = true;
		}
		return ret;
	}

	public static void notifyInitResult(Handler handler, Handler callbackHandler, b_2 listener, int initResult) {
		mm.sms.purchasesdk.c.a_2.c();
		mm.sms.purchasesdk.c.a_2.d();
		// Dispatches on c.F. Case 0 reports to the listener directly, case 2 posts message what 2
		// with arg1 0 to handler, and case 1 and any other value report nothing.
		switch (c.F) {
		case 0:
			// In case 0, c.d() false together with c.c_4() true reports 1000 in place of
			// initResult.
			if (!c.d() && c.c_4()) {
				listener.onInitFinish(1000);
				return;
			}
			listener.onInitFinish(initResult);
			break;
		case 2:
			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.obj = listener;
			msg.arg1 = 0;
			msg.sendToTarget();
			break;
		case 1:
			break;
		default:
			break;
		}
	}

	public static int initAppKeys(Context pContext) {
		// 1101 is returned when either the appId or the appKey is null or blank; only when both
		// are present is 1000 returned after storing them.
		int ret = 1101;
		String appId = c.o_2();
		String appKey = c.p_2();
		if (null == appId || appId.trim().length() == 0) {
			d.d("PurchaseInternal", "appid is null");
			return ret;
		}

		if (null == appKey || appKey.trim().length() == 0) {
			d.d("PurchaseInternal", "appkey is null");
			return ret;
		}

		c.b(appId, appKey);
		c.c(f.b(pContext));
		ret = 1000;
		return ret;
	}

	public static void handleOrderResult(Handler handler, Handler callbackHandler, b_2 listener, int orderResult) {
		 c.f(orderResult);
		// 1001 and 1214 are reported with Paycode and TradeID extras, and 1202 goes to j's
		// handling with the auth manager. Any other code is reported with an empty map when
		// authorized, or null otherwise.
		if (1001 != orderResult && 1214 != orderResult) {
			if (orderResult == 1202) {
				j.a().a(handler, callbackHandler, listener, TaskThread.getAuthManager());
			} else {
				HashMap extraInfo = TaskThread.isAuthorized() ? new HashMap() : null;
				d.d("PurchaseInternal", " order fail =" + orderResult);
				listener.a(orderResult, extraInfo);
			}
		} else {
			HashMap extraInfo = new HashMap();
			extraInfo.put("Paycode", c.q_2());
			extraInfo.put("TradeID", c.x());
			listener.a(orderResult, extraInfo);
		}
		// These two calls run after every branch, once the listener has already been called.
		mm.sms.purchasesdk.c.a_2.c();
		mm.sms.purchasesdk.c.a_2.d();
	}

}
