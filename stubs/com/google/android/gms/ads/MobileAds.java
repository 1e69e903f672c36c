// Stand-in for Google's ad SDK, which the registries here do not serve: it shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	private static boolean initialized;

	public static void initialize(Context context) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
