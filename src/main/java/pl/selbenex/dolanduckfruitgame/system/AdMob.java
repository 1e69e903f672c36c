/*
 * A one-call wrapper that hands the context to MobileAds.initialize, with no completion listener.
 */
package pl.selbenex.dolanduckfruitgame.system;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ad SDK.
 */
public class AdMob {

	public static void init(Context context) {
		MobileAds.initialize(context);
	}
}
