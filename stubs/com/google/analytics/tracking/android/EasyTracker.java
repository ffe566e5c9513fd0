// Stand-in for Google Analytics v3's EasyTracker (no analytics service here): it keeps every hit
// it is sent, with the fields set on it, and logs them.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {
    private static final String TAG = "GAv3";
    private static EasyTracker sInstance;

    private final Map<String, String> mFields = new HashMap<String, String>();
    private final List<Map<String, String>> mSentHits = new ArrayList<Map<String, String>>();
    private int mStartedActivities;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (sInstance == null)
            sInstance = new EasyTracker();
        return sInstance;
    }

    /** Sends an app view named after the activity's class, as the v3 EasyTracker does. */
    public synchronized void activityStart(Activity activity) {
        mStartedActivities++;
        set("&cd", activity.getClass().getCanonicalName());
        send(MapBuilder.createAppView().build());
    }

    public synchronized void activityStop(Activity activity) {
        mStartedActivities = Math.max(0, mStartedActivities - 1);
        Log.i(TAG, "activityStop " + activity.getClass().getCanonicalName()
                + ", started activities: " + mStartedActivities);
    }

    /** Kept for every later hit. */
    public synchronized void set(String name, String value) {
        if (value == null)
            mFields.remove(name);
        else
            mFields.put(name, value);
    }

    /** The hit's own fields win over those set on the tracker. */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(mFields);
        if (params != null)
            hit.putAll(params);
        mSentHits.add(Collections.unmodifiableMap(hit));
        Log.i(TAG, "hit " + hit);
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        // The v3 tracker has no such accessor. Each call returns a copy, so hits sent later never
        // show up in a list already returned.
        return Collections.unmodifiableList(new ArrayList<Map<String, String>>(mSentHits));
    }
}
