// Stand-in for the billing SDK's start-up reporter, a service that is not rebuilt in this build:
// it reports nothing.
package com.startup;

import android.content.Context;

public class Startup {
	public static void init(Context context, String appId, String channel) {
	}
}
