/*
 * Sends events and screen views through the EasyTracker singleton and logs each one.
 */
package ir.ellarix.util;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class AnalyticsUtil {
	public static void sendEvent(Context context, String category,
			String action, String lable, long value) {
		final EasyTracker easyTracker = EasyTracker.getInstance(context);
		easyTracker.send(MapBuilder.createEvent(category, action, lable, value)
				.build());
		Logg.i("AnalyticsUtil.sendEvent   " + category + "   " + action + "   "
				+ lable + "   " + value);
	}

	public static void sendPageName(Context context, String name) {
		Logg.i("SCREEN : " + name);
		// The screen name field is set on the tracker before the app-view hit so that hit carries
		// it; it stays set for later hits.
		EasyTracker.getInstance(context).set("&cd", name);
		EasyTracker.getInstance(context).send(MapBuilder.createAppView().build());
	}
}
