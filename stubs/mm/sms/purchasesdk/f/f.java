// Stand-in for the SMS billing SDK, a service that is not rebuilt in this build: the app's signature, which it reads from the package.
package mm.sms.purchasesdk.f;

import android.content.Context;
import android.content.pm.PackageManager;

public class f {
	public static String b(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures[0].hashCode());
		} catch (Exception e) {
			return "";
		}
	}
}
