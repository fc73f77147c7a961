/*
 * Lazily created singleton over the "MyPreference" shared preferences that keeps one boolean
 * subscription flag; setSubscribed writes it and isSubscribed reads it, returning false when
 * nothing was stored.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SubscriptionPrefs {
    private SharedPreferences prefs;
    private static SubscriptionPrefs instance;

    private SubscriptionPrefs(Context context) {
        prefs = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context opens the preferences; contexts passed later are ignored.
     */
    public static SubscriptionPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SubscriptionPrefs(context);
        }
        return instance;
    }

    public void setSubscribed(boolean isSubscribed) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_subscribed", isSubscribed);
        // apply updates the in-memory value at once and writes to disk in the background, so
        // isSubscribed sees the new value immediately.
        editor.apply();
    }

    public boolean isSubscribed() {
        if (prefs!=null) {
            return prefs.getBoolean("is_subscribed", false);
        }else
            return false;
    }
}
