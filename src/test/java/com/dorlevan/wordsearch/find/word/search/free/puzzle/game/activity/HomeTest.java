/*
 * Robolectric tests of the launcher screen IntroActivity and of the settings and rate flows around
 * it. They check what a user would see: texts, visibility, started intents, shown dialogs and
 * values saved through PrefsHelper and SubscriptionPrefs. Most tests begin with startHome, which
 * launches from the real launcher intent and runs the main looper until the indicator avi is gone.
 * The purchase test changes static switches in AppFlags, so resetFlags restores them after every
 * test.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.AppFlags;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs.HelpDialog;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs.LanguageDialog;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs.RateDialog;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.RateDialogHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.SubscriptionPrefs;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Static fields keep their values from one test to the next, so the ad switches the purchase
     * test turns off are set back here.
     */
    @After
    public void resetFlags() {
        AppFlags.adsEnabled = true;
        AppFlags.interstitialEnabled = true;
    }

    /** Starts the launcher activity and waits for its worker thread and entrance chain. */
    private ActivityController<IntroActivity> startHome() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Pins IntroActivity as the manifest's launcher activity.
        assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<IntroActivity> home = Robolectric.buildActivity(IntroActivity.class, launch).setup();
        // Polls at most 200 times with 25 ms of real sleep each, about 5 s, so the worker thread
        // can post its result; idle then runs what was posted. The loop stops early once avi is
        // GONE.
        for (int i = 0; i < 200 && home.get().findViewById(R.id.avi).getVisibility() != View.GONE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two more seconds of looper time let the delayed steps of the entrance chain run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return home;
    }

    private String text(IntroActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void startsFromLauncherWithHomeTextsAndStoredLanguage() throws Exception {
        IntroActivity home = startHome().get();
        // With default qualifiers the system language is English, and that is stored as the
        // first-run choice.
        assertEquals("en", PrefsHelper.getString(app, "pref_key_language", null));
        assertEquals("Word Search", text(home, R.id.title));
        assertEquals("Play", text(home, R.id.play));
        assertEquals(View.GONE, home.findViewById(R.id.avi).getVisibility());
        for (int id : new int[]{R.id.play, R.id.config_btn, R.id.help_btn, R.id.rate_btn, R.id.remove_ads}) {
            assertTrue(home.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    @Config(qualifiers = "tr")
    public void firstRunDetectsSupportedSystemLanguage() throws Exception {
        IntroActivity home = startHome().get();
        // The qualifier tr sets the system locale, which is detected and stored on first run, so
        // the Play label comes from the Turkish resources.
        assertEquals("tr", PrefsHelper.getString(app, "pref_key_language", null));
        assertEquals("Oyna", text(home, R.id.play));
    }

    @Test
    @Config(qualifiers = "de")
    public void unsupportedSystemLanguageFallsBackToEnglish() throws Exception {
        startHome();
        // de is not a supported language, so en is stored instead.
        assertEquals("en", PrefsHelper.getString(app, "pref_key_language", null));
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        IntroActivity home = startHome().get();
        home.findViewById(R.id.play).performClick();
        // getNextStartedActivity pops the recorded intent, so each check sees only the start
        // caused by the click just before it.
        assertEquals(DifficultyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.config_btn).performClick();
        assertEquals(ConfigActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.help_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.rate_btn).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        assertTrue(PrefsHelper.getBoolean(app, "dont_show_rate_dialog_again", false));
    }

    @Test
    public void removeAdsStaysUnpaidWithoutPlayStore() throws Exception {
        IntroActivity home = startHome().get();
        // No Play Store billing service is registered in the package manager, so launch already
        // leaves this toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("In-app billing service is unavailable"));
        home.findViewById(R.id.remove_ads).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, home.findViewById(R.id.remove_ads).getVisibility());
        assertFalse(SubscriptionPrefs.getInstance(app).isSubscribed());
    }

    @Test
    public void purchaseReportHidesAdsAndIsStored() throws Exception {
        // Registers a service with the billing bind action so that billing can connect. No real
        // purchase can run here, so the test calls onBillingInitialized and onProductPurchased
        // itself.
        ComponentName billing = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(billing);
        shadowOf(app.getPackageManager()).addIntentFilterForService(billing, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        IntroActivity home = startHome().get();

        // Billing being ready alone changes nothing, because ads and the remove-ads button stay
        // visible until a purchase arrives.
        home.onBillingInitialized();
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.remove_ads).getVisibility());

        home.onProductPurchased("remove_ads_subscription", null);
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.remove_ads).getVisibility());
        assertFalse(AppFlags.adsEnabled);
        assertTrue(SubscriptionPrefs.getInstance(app).isSubscribed());
        // Clears the stored subscription again before the next test runs.
        SubscriptionPrefs.getInstance(app).setSubscribed(false);
    }

    @Test
    public void settingsNightModeAndLanguageApplyOnReturn() throws Exception {
        ActivityController<IntroActivity> home = startHome();
        // The settings screen is built directly, not through a click, while home stays created
        // behind it.
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        config.findViewById(R.id.night_mode).performClick();
        config.findViewById(R.id.language).performClick();
        LanguageDialog dialog = (LanguageDialog) ShadowDialog.getLatestDialog();
        // Language rows carry their code as a tag. Clicking the tr row closes the dialog and
        // relabels the button in Turkish at once.
        dialog.findViewById(R.id.list).findViewWithTag("tr").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Dil: Türkçe", ((Button) config.findViewById(R.id.language)).getText().toString());

        // pause and resume mimic coming back from settings, which is when night mode and the
        // language are applied; idle runs what resume posted.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // app_bg_n is the night background colour, read back through the decor view's
        // ColorDrawable.
        assertEquals(ContextCompat.getColor(app, R.color.app_bg_n),
                ((ColorDrawable) home.get().getWindow().getDecorView().getBackground()).getColor());
        assertEquals("Oyna", text(home.get(), R.id.play));
    }

    @Test
    public void rateDialogWaitsForLaunchesAndDaysAndStopsAfterNever() throws Exception {
        ConfigActivity home = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        long dayMs = 24L * 60 * 60 * 1000;
        // Sets first launch to one day short of rateDaysDelay. With a delay of 3 days, for
        // example, it is 2 days ago, so only the launch count can be met.
        PrefsHelper.putLong(app, "app_first_launch", System.currentTimeMillis() - AppFlags.rateDaysDelay * dayMs + dayMs);
        // Each call counts one launch. After rateLaunchCount - 1 calls the count is not yet
        // reached; the next call reaches it, but the day limit still blocks.
        for (int i = 1; i < AppFlags.rateLaunchCount; i++) {
            RateDialogHelper.showRateDialogIfNeeded(home);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
        RateDialogHelper.showRateDialogIfNeeded(home);
        assertFalse("too early", ShadowDialog.getLatestDialog() instanceof RateDialog);

        // First launch is now at least rateDaysDelay days back, so both limits are met.
        PrefsHelper.putLong(app, "app_first_launch", System.currentTimeMillis() - AppFlags.rateDaysDelay * dayMs);
        RateDialogHelper.showRateDialogIfNeeded(home);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        rate.findViewById(R.id.rate_never).performClick();
        // reset clears the latest dialog, so the null after the next call shows that no dialog
        // opens at all after rate_never.
        ShadowDialog.reset();
        RateDialogHelper.showRateDialogIfNeeded(home);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
