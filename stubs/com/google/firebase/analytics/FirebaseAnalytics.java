// Stand-in for Firebase Analytics' FirebaseAnalytics: no analytics server here; it sends nothing
// and writes each event to android.util.Log (tag "FirebaseAnalytics") as "name {k1=v1, k2=v2}".
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Map<String, Object> sorted = new TreeMap<String, Object>();
        // A null params throws here, while Firebase accepts null.
        for (String key : params.keySet()) {
            sorted.put(key, params.get(key));
        }
        Log.i(TAG, name + " " + sorted);
    }

    public void setCurrentScreen(Activity activity, String screenName, String classOverride) {
        // Firebase records the activity and classOverride; both are ignored here.
        Log.i(TAG, "screen " + screenName);
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
    }
}
