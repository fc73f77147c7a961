/*
 * Counts app launches and records the first launch time in preferences, then shows the rating
 * dialog once both the launch count and the elapsed days reach the thresholds in AppFlags. The
 * count goes up on every call, whether or not the dialog appears. Once the opt-out flag is set,
 * nothing is counted or shown.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util;

import android.app.Activity;
import android.app.Dialog;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.AppFlags;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs.RateDialog;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

public class RateDialogHelper {

    public static void showRateDialogIfNeeded(Activity activity) {
        if (PrefsHelper.getBoolean(activity, "dont_show_rate_dialog_again", false)) return;
        long launchCount = PrefsHelper.getLong(activity, "app_launch_count", 0L) + 1;
        PrefsHelper.putLong(activity, "app_launch_count", launchCount);
        Long appFirstLaunch = PrefsHelper.getLong(activity, "app_first_launch", 0L);
        if (appFirstLaunch == 0) {
            appFirstLaunch = System.currentTimeMillis();
            PrefsHelper.putLong(activity, "app_first_launch", appFirstLaunch);
        }
        // With rateLaunchCount 5 and rateDaysDelay 3, the dialog appears on the fifth call or any
        // later one, once 259,200,000 ms have passed since the first.
        if (launchCount >= AppFlags.rateLaunchCount &&
                System.currentTimeMillis() >= appFirstLaunch + AppFlags.rateDaysDelay * 24 * 60 * 60 * 1000) {
            Dialog rateDialog = new RateDialog(activity);
            if (!activity.isFinishing()) {
                rateDialog.show();
            }
        }
    }
}
