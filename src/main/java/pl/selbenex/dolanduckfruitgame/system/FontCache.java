package pl.selbenex.dolanduckfruitgame.system;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each asset font once and hands out the same Typeface for its path afterwards.
 */
public class FontCache {

	private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

	public static synchronized Typeface get(String assetPath, Context context) {
		Typeface typeface = fontCache.get(assetPath);

		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
			fontCache.put(assetPath, typeface);
		}

		return typeface;
	}
}
