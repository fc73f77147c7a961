/*
 * Keeps one shared FirebaseAnalytics handle so the app logs all its events through one place. init
 * must run before any logging method, because every other method calls into the handle it stores.
 * The fixed event helpers fill a Bundle and pass it to logEvent. trackScreen both sets the current
 * screen and logs a matching event.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.push;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Firebase Analytics helper.
 */

public final class AnalyticsHelper {

    public static final AnalyticsHelper instance = new AnalyticsHelper();

    private FirebaseAnalytics firebaseAnalytics;

    private AnalyticsHelper() {}

    /**
     * Stores the library instance for the given context; until this runs the field is null and any
     * log call fails.
     */
    public void init(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logGameStart() {
        Bundle params = new Bundle();
        params.putString("app_id", "com.example.wordsearch.find.word.search.free.puzzle.game");
        logEvent("word_search", params);
    }
    public void logLanguageSelect(String language) {
        Bundle params = new Bundle();
        params.putString("language", language);
        logEvent("select_language", params);
    }
    public void logButtonSelect(String button) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, button);
        logEvent("select_button", params);
    }

    public void logEvent(final String key, final Bundle params) {
        firebaseAnalytics.logEvent(key, params);
    }
    /**
     * Copies each map entry into the Bundle as a string, so an empty map logs the event with no
     * parameters.
     */
    public void logEvent(final String key, final HashMap<String, String> values) {
        Bundle params = new Bundle();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            params.putString(entry.getKey(),entry.getValue());
        }
        firebaseAnalytics.logEvent(key, params);
    }


    public void trackScreen(Activity activity, String screenName) {
        // Null or empty names are skipped; otherwise a name such as "menu" also logs the event
        // "sv_menu" with no parameters.
        if (TextUtils.isEmpty(screenName))
            return;

        firebaseAnalytics.setCurrentScreen(activity, screenName, null /* class override */);
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("sv_" + screenName, bundle);
    }
}
