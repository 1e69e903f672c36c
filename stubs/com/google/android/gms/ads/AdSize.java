// Stand-in for Google's ad SDK, which the registries here do not serve: it shows no ads.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
