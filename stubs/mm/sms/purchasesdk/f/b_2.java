// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the device's id; a stand-in has no SIM to read, so it gives the Android id.
package mm.sms.purchasesdk.f;

import android.content.Context;
import android.provider.Settings;

public class b_2 {
	public static String a_4(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
