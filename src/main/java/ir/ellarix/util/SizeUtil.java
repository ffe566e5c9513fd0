/*
 * Reads the display metrics again on each call through the stored context, so the values follow
 * changes such as rotation; getInstance builds one shared instance on first use.
 */
package ir.ellarix.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp to px conversions from the display metrics of the given context.
 */
public class SizeUtil {
	private static SizeUtil sizeUtil = null;
	private Context mContext;

	public SizeUtil(Context context) {
		mContext = context;
	}

	/**
	 * One shared instance, built from the application context of the first caller.
	 */
	public static SizeUtil getInstance(Context context) {
		if (sizeUtil == null)
			sizeUtil = new SizeUtil(context.getApplicationContext());
		return sizeUtil;
	}

	private DisplayMetrics getMetrics() {
		return mContext.getResources().getDisplayMetrics();
	}

	public int getScreenWidth() {
		return getMetrics().widthPixels;
	}

	public float getPxFromDp(float dp) {
		return dp * getMetrics().density;
	}

	public int getRootPxFromDp(float dp) {
		// Rounds to the nearest pixel: 1.5 dp at density 1.5 is 2.25 px and returns 2.
		return Math.round(getPxFromDp(dp));
	}
}
