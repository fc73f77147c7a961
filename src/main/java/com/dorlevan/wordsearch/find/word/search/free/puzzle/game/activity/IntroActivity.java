/*
 * Home screen that boots the app and then reveals its menu in a staged animation. onCreate sets
 * the layout, starts consent and ad setup, and moves slow work to a background thread: first-run
 * language choice, database preparation and sound loading. After that, setupButtons posts back to
 * the main thread to wire listeners, hide the loading indicator and start a chain that runs title,
 * play button, side buttons, rotating rays and rate dialog. Subscription state from
 * BillingActivity and from stored preferences drives AppFlags and whether the banner and
 * remove-ads views show. onResume reapplies texts, theme and banner.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.AppFlags;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.BillingActivity;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs.HelpDialog;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.LocaleHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.SoundPlayer;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.DatabaseHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.ConsentManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.RateDialogHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.ReferrerTracker;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.SubscriptionPrefs;
import com.wang.avi.AVLoadingIndicatorView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class IntroActivity extends BillingActivity
        implements View.OnTouchListener, View.OnClickListener {
    /**
     * Duration in milliseconds of every appear animation and of the delay between chained steps;
     * it is static, so all instances share it.
     */
    private static int animDuration = 200;
    /**
     * Lets onResume skip the banner on the first resume, because the AdManager.init callback in
     * onCreate shows it then.
     */
    private boolean firstResume = true;
    /**
     * Localized resources fetched by updateTexts; reassigned on each call.
     */
    private Resources resources;

    /**
     * Hides both the banner container and the remove-ads button when isPurchased is true and shows
     * both otherwise; it touches views, so it must run on the main thread.
     */
    private void updateAdVisibility(boolean isPurchased) {
        View adView = findViewById(R.id.adView);
        adView.setVisibility(isPurchased ? View.GONE : View.VISIBLE);
        findViewById(R.id.remove_ads).setVisibility(isPurchased ? View.GONE : View.VISIBLE);
    }

    /**
     * Fades and grows the title from nothing, with the pivot at its top centre, and schedules
     * animatePlayButton animDuration later so the play button starts as the title finishes. With
     * the 150 ms delay from setupButtons, the title starts at about 150 ms and the play button at
     * about 350 ms.
     */
    private void animateTitle() {
        final View title = findViewById(R.id.title);
        AlphaAnimation appearanceAnimation;
        ScaleAnimation growAnimation;
        appearanceAnimation = new AlphaAnimation(0, 1);
        appearanceAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        appearanceAnimation.setDuration(animDuration);
        growAnimation = new ScaleAnimation(
                0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        growAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        growAnimation.setDuration(animDuration);
        // This Handler binds to the calling thread's looper; animateTitle is only reached from
        // main-thread callbacks, so the next step also runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animatePlayButton();
            }
        }, animDuration);
        // The view becomes visible in the same step that its animation starts, so it first appears
        // at zero scale and alpha.
        title.setVisibility(View.VISIBLE);
        // false means each child keeps its own interpolator and duration instead of sharing the
        // set's.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(appearanceAnimation);
        animationSet.addAnimation(growAnimation);
        title.startAnimation(animationSet);
    }

    /**
     * Same appear effect as the title, followed after animDuration by animateButtons; continuing
     * the trace, the side buttons start at about 550 ms.
     */
    private void animatePlayButton() {
        final View playButton = findViewById(R.id.play);
        AlphaAnimation appearanceAnimation;
        ScaleAnimation growAnimation;
        appearanceAnimation = new AlphaAnimation(0, 1);
        appearanceAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        appearanceAnimation.setDuration(animDuration);
        growAnimation = new ScaleAnimation(
                0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        growAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        growAnimation.setDuration(animDuration);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateButtons();
            }
        }, animDuration);
        playButton.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(appearanceAnimation);
        animationSet.addAnimation(growAnimation);
        playButton.startAnimation(animationSet);
    }

    /**
     * Starts the help, config and rate buttons together, each growing from a different horizontal
     * pivot (right edge, centre, left edge). Only the rate button's animation has a listener, so
     * the rays start when it ends, about 750 ms after setup.
     */
    private void animateButtons() {

        final View helpButton = findViewById(R.id.help_btn);
        helpButton.setVisibility(View.VISIBLE);
        helpButton.startAnimation(createButtonAnimation(1));

        final View configButton = findViewById(R.id.config_btn);
        configButton.setVisibility(View.VISIBLE);
        configButton.startAnimation(createButtonAnimation(0.5f));

        final View rateButton = findViewById(R.id.rate_btn);
        Animation anim = createButtonAnimation(0);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // animateRays also offers the rate dialog, so the dialog waits until the whole
                // menu has appeared.
                animateRays();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rateButton.setVisibility(View.VISIBLE);
        rateButton.startAnimation(anim);
    }

    private void animateRays() {
        View rays = findViewById(R.id.rays);
        Animation progressAnimation;
        // Half a turn about the centre every 50 s, at a constant linear speed and repeated
        // forever; with the default restart mode, each cycle begins again at 0 degrees.
        progressAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        progressAnimation.setDuration(50000);
        progressAnimation.setInterpolator(new LinearInterpolator());
        progressAnimation.setRepeatCount(Animation.INFINITE);
        rays.startAnimation(progressAnimation);

        // Called at the end of the intro animation, so any rate dialog appears over the fully
        // shown menu.
        RateDialogHelper.showRateDialogIfNeeded(this);
    }

    /**
     * Called from the background thread in onCreate, so it posts its work to a handler on the main
     * looper; all the view work below needs the main thread.
     */
    private void setupButtons() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Button playButton = (Button) findViewById(R.id.play);
                playButton.setOnTouchListener(IntroActivity.this);
                playButton.setOnClickListener(IntroActivity.this);

                findViewById(R.id.config_btn).setOnClickListener(IntroActivity.this);
                findViewById(R.id.rate_btn).setOnClickListener(IntroActivity.this);
                findViewById(R.id.achievements_btn).setOnClickListener(IntroActivity.this);
                findViewById(R.id.leaderboards_btn).setOnClickListener(IntroActivity.this);
                findViewById(R.id.help_btn).setOnClickListener(IntroActivity.this);

                findViewById(R.id.remove_ads).setOnClickListener(IntroActivity.this);

                // Hides the loading indicator now that the database and sounds are ready.
                findViewById(R.id.avi).setVisibility(View.GONE);

                // Uses the stored subscription flag, which onPurchaseStateChanged keeps up to
                // date, so the ad views are right before billing reports in.
                boolean subscribed = SubscriptionPrefs.getInstance(IntroActivity.this).isSubscribed();
                updateAdVisibility(subscribed);

                // Starts the animation chain 150 ms after setup; this Handler is created inside
                // the main-thread runnable, so it runs on the main looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateTitle();
                    }
                }, 150);
                findViewById(R.id.ray_container).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Opens the helper, lets it prepare its data and closes it again; it is only called from the
     * background thread in onCreate, which keeps this work off the main thread.
     */
    private void prepareDatabase() {
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        dbHelper.prepare();
        dbHelper.close();
    }

    /**
     * pivotX is the horizontal pivot as a fraction of the view width (0 = left, 1 = right). The
     * vertical pivot is the top edge. The set's duration and shared interpolator apply to both
     * children.
     */
    public AnimationSet createButtonAnimation(float pivotX) {
        // true makes the children share the set's interpolator, which is why the interpolator is
        // set on the set rather than on each animation.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setDuration(animDuration);
        AlphaAnimation appearanceAnimation = new AlphaAnimation(0, 1);
        ScaleAnimation growAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, 0);
        animationSet.addAnimation(appearanceAnimation);
        animationSet.addAnimation(growAnimation);
        return animationSet;
    }

    @Override
    protected void onPurchaseStateChanged(boolean purchased) {
        super.onPurchaseStateChanged(purchased);
        AppFlags.adsEnabled = !purchased;
        AppFlags.interstitialEnabled = !purchased;
        updateAdVisibility(purchased);
        SubscriptionPrefs.getInstance(this).setSubscribed(purchased);
    }

    @Override
    public void onBackPressed() {
        // Gives AdManager a chance at an interstitial before the usual back handling closes the
        // screen.
        AdManager.showInterstitial();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every click plays the click sound; all buttons except remove-ads first give AdManager a
        // chance at an interstitial, so the remove-ads button goes straight to the purchase.
        if (v.getId() != R.id.remove_ads) {
            AdManager.maybeShowInterstitial();
        }
        SoundPlayer.playSound(this, R.raw.click);
        // Stays null for the cases that act in place (help, rate, remove-ads) and for ids without
        // a case, so only play and config navigate to another screen.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.play:
                intent = new Intent(this, DifficultyActivity.class);
                break;
            case R.id.config_btn:
                intent = new Intent(this, ConfigActivity.class);
                break;
            case R.id.help_btn:
                Dialog helpDialog = new HelpDialog(this);
                // The dialog is skipped once the activity is finishing, because a window cannot be
                // added for a finishing activity.
                if (!isFinishing())
                    helpDialog.show();
                break;
            case R.id.rate_btn:
                String appPackageName = getPackageName();
                // Tries the Play Store app through the market scheme; if no activity can handle
                // it, opens the web page for the same package instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                // The flag is stored whichever link opened, including the web fallback.
                PrefsHelper.putBoolean(this, "dont_show_rate_dialog_again", true);

                break;
            case R.id.remove_ads:
                startPurchase();
                break;
        }
        if (intent != null) {
            startActivity(intent);
            // The same slide transition is used for both forward navigations.
            overridePendingTransition(R.anim.slide_right_to_left_1, R.anim.slide_right_to_left_2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro);

        new ReferrerTracker().checkReferrer(this);

        // The spinner colour follows the stored night-mode flag, matching applyTheme, because the
        // spinner is visible before the background work ends.
        boolean isDarkMode = PrefsHelper.getBoolean(this, "nightModeOn", false);
        ((AVLoadingIndicatorView) findViewById(R.id.avi))
                .setIndicatorColor(ContextCompat.getColor(this, isDarkMode ? R.color.text_color_n : R.color.secondary_color_dark));

        ConsentManager.requestConsent(this);
        // The callback fills the banner only if adsEnabled is still true when it runs, since
        // onPurchaseStateChanged may already have cleared the flag.
        AdManager.init(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ViewGroup adViewContainer = (ViewGroup) findViewById(R.id.adView);
                if (AppFlags.adsEnabled) {
                    adViewContainer.setVisibility(View.VISIBLE);
                    AdManager.showBanner(adViewContainer);
                } else {
                    adViewContainer.setVisibility(View.GONE);
                }
                // A Kotlin Function0<Unit> can be satisfied from Java by returning null.
                return null;
            }
        });

        // Slow start-up work runs off the main thread; every view change from here goes through
        // runOnUiThread or the main-looper handler in setupButtons.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // get system language on very first run
                if (PrefsHelper.getString(IntroActivity.this, getResources().getString(R.string.pref_key_language), null) == null) {
                    // On Android N and later the first entry of the locale list is used; older
                    // versions read the single deprecated locale field.
                    Configuration config = getResources().getConfiguration();
                    String systemLang;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        systemLang = getResources().getConfiguration().getLocales().get(0).getLanguage();
                    else systemLang = config.locale.getLanguage();
                    // Linear scan of language_codes; for example, a device language that is absent
                    // from the array is saved as "en".
                    boolean supported = false;
                    for (String s : getResources().getStringArray(R.array.language_codes))
                        if (s.equals(systemLang)) {
                            supported = true;
                            break;
                        }
                    if (!supported) systemLang = "en";
                    // Once a value is stored, this block is skipped on later launches; updateTexts
                    // then redraws the texts in the chosen language.
                    PrefsHelper.putString(IntroActivity.this, getResources().getString(R.string.pref_key_language), systemLang);
                    updateTexts();
                }
                // setupButtons comes last, so the buttons become usable and the spinner hides only
                // after the database and sounds are ready.
                prepareDatabase();
                SoundPlayer.loadSounds(IntroActivity.this);
                setupButtons();
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Texts and theme are reapplied on every resume, so the stored language and night-mode
        // values take effect after returning to this screen.
        updateTexts();
        applyTheme();
        // The first resume follows onCreate, whose AdManager.init callback shows the banner; later
        // resumes show or hide it according to adsEnabled.
        if (firstResume)
            firstResume = false;
        else {
            ViewGroup adViewContainer = (ViewGroup) findViewById(R.id.adView);
            if (AppFlags.adsEnabled) {
                adViewContainer.setVisibility(View.VISIBLE);
                AdManager.showBanner(adViewContainer);
            } else {
                adViewContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the play button gets press and release feedback through LocaleHelper; returning false
     * leaves the event unconsumed, so onClick still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (v.getId()) {
            case R.id.play:
                if (action == MotionEvent.ACTION_DOWN)
                    LocaleHelper.pressDown(v);
                if (action == MotionEvent.ACTION_UP)
                    LocaleHelper.releaseUp(v);
                break;
        }
        return false;
    }

    /**
     * Can be called from the background thread in onCreate as well as from onResume, because the
     * work is posted with runOnUiThread. It reloads localized resources so the title and play
     * label follow the stored language.
     */
    public void updateTexts() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView title = (TextView) findViewById(R.id.title);
                Button play = (Button) findViewById(R.id.play);
                resources = LocaleHelper.getLocalizedResources(IntroActivity.this);
                title.setText(resources.getString(R.string.app_name));
                play.setText(resources.getString(R.string.play));
            }
        });
    }

    /**
     * Reads the night-mode flag and picks the _n variant of each colour and drawable when it is
     * on.
     */
    public void applyTheme() {
        boolean isDarkMode = PrefsHelper.getBoolean(this, "nightModeOn", false);

        View rootView = getWindow().getDecorView();

        final ImageView rays = (ImageView) findViewById(R.id.rays);

        final TextView title = (TextView) findViewById(R.id.title);
        final Button play = (Button) findViewById(R.id.play);


        final ImageButton rateBtn = (ImageButton) findViewById(R.id.rate_btn);
        final ImageButton configBtn = (ImageButton) findViewById(R.id.config_btn);
        final ImageButton achievementsBtn = (ImageButton) findViewById(R.id.achievements_btn);
        final ImageButton leaderboardsBtn = (ImageButton) findViewById(R.id.leaderboards_btn);
        final ImageButton helpBtn = (ImageButton) findViewById(R.id.help_btn);

        int nightModeTextColor = ContextCompat.getColor(this, R.color.home_title_n);
        int dayModeTextColor = ContextCompat.getColor(this, R.color.home_title);

        // Assigned in both branches and applied once after them.
        int helpBtnSrc;


        if (isDarkMode) {
            rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.app_bg_n));

            rays.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rays_n));

            title.setTextColor(nightModeTextColor);
            play.setTextColor(ContextCompat.getColor(this, R.color.button_text_n));
            play.setBackgroundResource(R.drawable.play_btn_rect_n);

            rateBtn.setImageResource(R.drawable.btn_rate_selector_n);
            configBtn.setImageResource(R.drawable.btn_config_selector_n);
            leaderboardsBtn.setImageResource(R.drawable.btn_leaderboards_selector_n);
            achievementsBtn.setImageResource(R.drawable.btn_achievements_selector_n);

            helpBtnSrc = R.drawable.btn_help_home_selector_n;
        } else {
            rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.app_bg));

            rays.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rays));

            title.setTextColor(dayModeTextColor);
            play.setTextColor(ContextCompat.getColor(this, R.color.button_text));
            play.setBackgroundResource(R.drawable.play_btn_rect);

            rateBtn.setImageResource(R.drawable.btn_rate_selector);
            configBtn.setImageResource(R.drawable.btn_config_selector);
            leaderboardsBtn.setImageResource(R.drawable.btn_leaderboards_selector);
            achievementsBtn.setImageResource(R.drawable.btn_achievements_selector);

            helpBtnSrc = R.drawable.btn_help_home_selector;
        }

        helpBtn.setImageResource(helpBtnSrc);
    }
}
