// Stand-in for Google Analytics v3's MapBuilder: builds the field map of one hit
// (the v3 parameter names: &t hit type, &ec/&ea/&el/&ev event, &exd/&exf exception).
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> mFields = new HashMap<String, String>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action)
                .set("&el", label).set("&ev", value == null ? null : Long.toString(value));
    }

    public static MapBuilder createAppView() {
        return new MapBuilder().set("&t", "appview");
    }

    public static MapBuilder createException(String description, Boolean fatal) {
        return new MapBuilder().set("&t", "exception").set("&exd", description)
                .set("&exf", fatal == null ? null : (fatal ? "1" : "0"));
    }

    /** A null value leaves the field out. */
    public MapBuilder set(String name, String value) {
        // The real MapBuilder keeps the name with a null value, and ignores a null name, which
        // this map stores.
        if (value == null)
            mFields.remove(name);
        else
            mFields.put(name, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(mFields);
    }
}
