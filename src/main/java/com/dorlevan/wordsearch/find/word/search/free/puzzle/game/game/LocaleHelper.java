/*
 * Supplies Resources for the app language saved in preferences (default "en"), plus the scale
 * animations used when a view is pressed and released. getLocalizedResources works on a copy of
 * the current configuration, so the caller's context is left unchanged. pressDown shrinks a view
 * to 90% around its center and releaseUp grows it back to 100%, each over 850 ms with a damped
 * cosine curve. fillAfter keeps the end scale, so a pressed view stays small until releaseUp runs.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.DampedCosineInterpolator;

import java.util.Locale;

public class LocaleHelper {
    public static Resources getLocalizedResources(Context context) {
        Resources res = context.getResources();
        AssetManager am = res.getAssets();
        DisplayMetrics dm = res.getDisplayMetrics();
        // The configuration is copied so that setting the locale does not change the context's own
        // Configuration.
        Configuration config = new Configuration(res.getConfiguration());

        // The preference key itself comes from the context's resources, not the localized ones, so
        // it does not change with language.
        String lang = PrefsHelper.getString(context,
            context.getResources().getString(R.string.pref_key_language), "en");

        // Newer releases use setLocale; older ones set the public locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            config.setLocale(new Locale(lang));
        else
            config.locale = new Locale(lang);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // createConfigurationContext returns a new context whose resources use the changed
            // locale, and the original context stays unchanged.
            Context config_context = context.createConfigurationContext(config);
            res = config_context.getResources();
        }
        else {
            // Before API 17 a Resources object is built directly from the same assets and display
            // metrics.
            res = new Resources(am, dm, config);
        }

        return res;
    }

    public static void pressDown(View v) {
        Animation scaleAnimation = new ScaleAnimation(
            1f, 0.9f, 1f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(850);
        DampedCosineInterpolator dampedCosineInterpolator = new DampedCosineInterpolator(0.2, 20);
        scaleAnimation.setInterpolator(dampedCosineInterpolator);
        // Without fillAfter the view would jump back to full size once the animation ends.
        scaleAnimation.setFillAfter(true);
        v.startAnimation(scaleAnimation);
    }

    /**
     * Mirrors pressDown: it starts at the 0.9 scale that pressDown left the view at.
     */
    public static void releaseUp(View v) {
        Animation scaleAnimation = new ScaleAnimation(
            0.9f, 1f, 0.9f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(850);
        DampedCosineInterpolator dampedCosineInterpolator = new DampedCosineInterpolator(0.2, 20);
        scaleAnimation.setInterpolator(dampedCosineInterpolator);
        scaleAnimation.setFillAfter(true);
        v.startAnimation(scaleAnimation);
    }
}
