/*
 * Holds the category and action strings used in the app's Analytics events and forwards each event
 * to ir.ellarix.util.AnalyticsUtil. That class shares this one's simple name, so it is called by
 * its full name.
 */
package co.ralrarex.hamsafar.util;

import android.content.Context;

/**
 * The app's event names, sent through the library's AnalyticsUtil.
 */
public class AnalyticsUtil {

    public static class GaEventCategory {
        public static final String CONTENT = "Content";
    }

    public static class GaEventAction {
        public static final String ROAD_MAP_PANEL = "Road Map Panel";
        public static final String PANEL_CLICK = "Panel Click";
        public static final String Compute_Route = "Compute Route";
    }

    public static void sendEvent(Context context, String category, String action, String label) {
        // Every event is sent with the value 0.
        ir.ellarix.util.AnalyticsUtil.sendEvent(context, category, action, label, 0);
    }
}
