/*
 * Application class that sets up app-wide services once per process. It stores the application
 * context in a static field, starts analytics and OneSignal push, tags the install and logs a game
 * start. Its constructor registers lifecycle callbacks, so each started activity is reported as a
 * screen named "page_" plus its class simple name.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.onesignal.OneSignal;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.push.AnalyticsHelper;

public class WSApp extends MultiDexApplication {

    /**
     * Static handle to the application context; it is null until onCreate sets it.
     */
    public static Context appContext;

    public WSApp() {
        // Registered in the constructor, before onCreate, so no activity start is missed.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: starting IntroActivity tracks the screen "page_IntroActivity".
                AnalyticsHelper.instance.trackScreen(activity, "page_" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // Analytics is initialised here, before any activity starts, which the screen tracking
        // above relies on.
        AnalyticsHelper.instance.init(this);

        // OneSignal initialization
        OneSignal.Builder oneSignalBuilder = OneSignal.startInit(this);
        oneSignalBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        // The push subscription is dropped when the user disables notifications.
        oneSignalBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        oneSignalBuilder.init();
        OneSignal.sendTag("appId", "com.example.wordsearch.find.word.search.free.puzzle.game");


        // Logged once per process start, not once per activity.
        AnalyticsHelper.instance.logGameStart();
    }
}
