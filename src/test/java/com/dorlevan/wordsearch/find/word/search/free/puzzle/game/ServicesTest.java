/*
 * Robolectric tests of the app's outside services: push messages, the install referrer, banner and
 * interstitial ads, ad consent and analytics events. Results are read through shadows of
 * notifications, dialogs, bound services and ShadowLog entries under fixed tags. AppFlags,
 * AdManager, ConsentManager and SubscriptionPrefs keep static state that resetSharedState restores
 * around every test, so test order does not matter. Work done on worker threads is awaited by
 * polling while the main looper is idled.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity.ConfigActivity;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity.IntroActivity;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity.PauseActivity;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.admob.AdMobInterstitial;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.admob.AdProviderImpl;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.push.MyFirebaseMessagingService;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.ConsentManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.ReferrerTracker;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.RewardedVideoManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.SubscriptionPrefs;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * This bind action and component mimic the Play Store's install-referrer service, so the
     * referrer client can connect to a local binder instead.
     */
    private static final String REFERRER_ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
    private static final ComponentName REFERRER_SERVICE = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test because static fields outlive a single test in the same
     * JVM. Each test starts with consent unknown and no subscription.
     */
    @Before
    @After
    public void resetSharedState() {
        AppFlags.adsEnabled = true;
        AppFlags.interstitialEnabled = true;
        AdManager.instance.setAdCount(1);
        AdManager.instance.setInterstitialBlocked(false);
        ConsentManager.nonPersonalizedFlag = 0;
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.UNKNOWN);
        SubscriptionPrefs.getInstance(app).setSubscribed(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 120 times with 25 ms sleeps, about three seconds, idling the main looper
        // each time so results posted back from worker threads are delivered.
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the home screen and waits for its worker thread and entrance chain. */
    private ActivityController<IntroActivity> startHome() throws InterruptedException {
        ActivityController<IntroActivity> home = Robolectric.buildActivity(IntroActivity.class).setup();
        // The avi view turning GONE marks the end of the home screen's background work; the extra
        // two seconds of looper time run its delayed entrance steps.
        await(() -> home.get().findViewById(R.id.avi).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return home;
    }

    private static List<String> logs(String tag) {
        // Only the message text is kept, so assertions compare log lines as plain strings.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static String npa(AdRequest request) {
        // Reads the npa extra from the AdMob adapter's bundle; "1" marks a non-personalized
        // request.
        return request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    private static boolean interstitialReady() {
        // A false result after a show call is read as that call having displayed the loaded
        // interstitial.
        return AdProviderImpl.instance.getInterstitial().isReady();
    }

    @Test
    public void pushWithNotificationPostsOneOpeningHomeOnDefaultChannel() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The service must be the one registered for messaging events in the manifest, not merely
        // constructible.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Bundle dataOnly = new Bundle();
        dataOnly.putString("level", "5");
        // A data-only message carries no notification title or body and must post nothing.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(0, shadowOf(manager).size());

        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "New words");
        message.putString("gcm.notification.body", "Ten new puzzles");
        service.onMessageReceived(new RemoteMessage(message));
        // The same message arrives twice; only the first posted notification is checked, and only
        // one channel may exist.
        service.onMessageReceived(new RemoteMessage(message));
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.default_notification_channel_id), posted.getChannelId());
        assertEquals(1, manager.getNotificationChannels().size());
        assertEquals("New words", shadowOf(posted).getContentTitle().toString());
        assertEquals("Ten new puzzles", shadowOf(posted).getContentText().toString());
        assertEquals(IntroActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        service.onNewToken("token-1");
        // The new token must be logged under push_token exactly once.
        assertEquals(List.of("token-1"), logs("push_token"));
    }

    @Test
    public void installReferrerReadOnceFromPlayStoreAndNotMarkedWhenRefused() throws Exception {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = REFERRER_SERVICE.getPackageName();
        // A Play Store package is installed with a version code and its referrer service
        // registered, so the referrer client finds a bindable service.
        playStore.setLongVersionCode(80837300);
        shadowOf(app.getPackageManager()).installPackage(playStore);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(REFERRER_SERVICE);
        shadowOf(app.getPackageManager()).addIntentFilterForService(REFERRER_SERVICE, new IntentFilter(REFERRER_ACTION));
        final int[] calls = {0};
        // The fake service counts each transaction, then replies with no exception, a 1 marking a
        // non-null result, and a bundle whose referrer mixes two valid pairs with malformed ones.
        Binder referrerService = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                calls[0]++;
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=a&utm_medium=b&bad&x=y=z");
                reply.writeNoException();
                reply.writeInt(1);
                answer.writeToParcel(reply, 0);
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(REFERRER_ACTION).setComponent(REFERRER_SERVICE), REFERRER_SERVICE, referrerService);

        startHome();
        // The checkedInstallReferrer flag is set once the referrer has been handled, which happens
        // off the main thread.
        await(() -> PrefsHelper.getBoolean(app, "checkedInstallReferrer", false));
        assertEquals(1, calls[0]);
        List<String> tags = logs("OneSignal");
        // The last log line under that tag holds the JSON sent as tags after its "sendTags "
        // prefix. Only utm_source and utm_medium survive, since "bad" has no value and "x=y=z" has
        // too many parts.
        JSONObject sent = new JSONObject(tags.get(tags.size() - 1).substring("sendTags ".length()));
        assertEquals(2, sent.length());
        assertEquals("a", sent.getString("utm_source"));
        assertEquals("b", sent.getString("utm_medium"));
        assertTrue(logs("FirebaseAnalytics").contains("install_referrer {utm_medium=b, utm_source=a}"));

        // With the flag already set, a second start must not contact the service again.
        startHome();
        assertEquals(1, calls[0]);

        // Clearing the flag and making the action unbindable forces a failed connection, which
        // must leave the flag false so a later start can try again.
        PrefsHelper.putBoolean(app, "checkedInstallReferrer", false);
        shadowOf(app).declareActionUnbindable(REFERRER_ACTION);
        startHome();
        await(() -> logs("InstallReferrerClient").contains("Connection to service is blocked."));
        assertFalse(PrefsHelper.getBoolean(app, "checkedInstallReferrer", false));
        assertEquals(1, calls[0]);
    }

    @Test
    public void referrerKeepsOnlyTwoPartPairsLaterValueWinning() {
        // Pairs are split on & and =; only two-part pairs are kept, and a repeated key keeps its
        // later value, so "k=1&k=2&bad&a=b=c" yields only k=2.
        ReferrerTracker.handleReferrerClient(new ReferrerTracker(), answering("k=1&k=2&bad&a=b=c"));
        // A referrer with no valid pair must log no install_referrer event, so exactly one such
        // event is expected across both calls.
        ReferrerTracker.handleReferrerClient(new ReferrerTracker(), answering("bad"));
        assertEquals(List.of("install_referrer {k=2}"), logs("FirebaseAnalytics").stream()
                .filter(e -> e.startsWith("install_referrer")).collect(Collectors.toList()));
        assertTrue(PrefsHelper.getBoolean(app, "checkedInstallReferrer", false));
    }

    /** A connected client whose Play Store answers the given referrer. */
    private static InstallReferrerClient answering(final String referrer) {
        return new InstallReferrerClient() {
            @Override public boolean isReady() { return true; }
            // Setup finishes at once with code 0, called synchronously, so handleReferrerClient
            // runs without any thread or binder.
            @Override public void startConnection(InstallReferrerStateListener l) { l.onInstallReferrerSetupFinished(0); }
            @Override public void endConnection() { }
            @Override public ReferrerDetails getInstallReferrer() {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", referrer);
                return new ReferrerDetails(answer);
            }
        };
    }

    @Test
    public void adsBannerAndInterstitialsFollowTheirFlags() throws Exception {
        ActivityController<IntroActivity> home = startHome();
        // Both the home screen and PauseActivity must hold an AdView as the first child of their
        // visible ad container.
        assertTrue(((ViewGroup) home.get().findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        ViewGroup pauseAd = Robolectric.buildActivity(PauseActivity.class).setup().get().findViewById(R.id.adView);
        assertTrue(pauseAd.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, pauseAd.getVisibility());

        // resetSharedState set the ad count to 1 with an interstitial loaded; readiness after each
        // call below shows whether that call displayed it.
        AdManager.maybeShowInterstitial();
        assertTrue("1st call only counts", interstitialReady());
        AdManager.maybeShowInterstitial();
        assertFalse("2nd call shows", interstitialReady());
        idle();
        AdManager.maybeShowInterstitial(); // counts 1 -> 2, below the raised limit
        AdManager.showInterstitial();
        assertFalse("shows anyway", interstitialReady());
        // After the forced show, the count must be back at 1.
        assertEquals(1, AdManager.instance.getAdCount());
        idle();
        // Back on home must leave no interstitial ready and finish the activity.
        home.get().onBackPressed();
        assertFalse(interstitialReady());
        assertTrue(home.get().isFinishing());
        idle();

        ((BillingActivity) home.get()).onPurchaseStateChanged(true);
        // A purchase turns ads off globally. Both show calls then leave the interstitial ready,
        // and a new PauseActivity hides its container without adding an AdView.
        assertFalse(AppFlags.adsEnabled);
        AdManager.maybeShowInterstitial();
        AdManager.showInterstitial();
        assertTrue(interstitialReady());
        pauseAd = Robolectric.buildActivity(PauseActivity.class).setup().get().findViewById(R.id.adView);
        assertEquals(View.GONE, pauseAd.getVisibility());
        assertEquals(0, pauseAd.getChildCount());
    }

    @Test
    public void tryShowShowsAtSecondCallThenEveryFifth() {
        // load(null) prepares the ad without an activity; the loop then records which of twelve
        // calls displayed it.
        AdMobInterstitial ad = new AdMobInterstitial();
        ad.load(null);
        StringBuilder shown = new StringBuilder();
        for (int call = 1; call <= 12; call++) {
            if (ad.tryShow()) shown.append(call).append(' ');
        }
        // The first show comes on the second call, then on every fifth call after it: 2, 7, 12.
        assertEquals("2 7 12 ", shown.toString());
    }

    @Test
    public void consentNonPersonalizedFromFormOrUpdateMakesRequestsNpa() throws Exception {
        startHome();
        // A fresh home start with unknown consent must show a consent AlertDialog, whose negative
        // button picks non-personalized ads.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertEquals(1, ConsentManager.nonPersonalizedFlag);

        // The flag is cleared but the stored consent status remains, so the next start must
        // restore the flag from it without showing the form again.
        ConsentManager.nonPersonalizedFlag = 0;
        ShadowDialog.reset();
        ActivityController<IntroActivity> home = startHome();
        assertEquals(1, ConsentManager.nonPersonalizedFlag);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        home.recreate(); // a new AdManager.init, now with the flag set
        await(() -> home.get().findViewById(R.id.avi).getVisibility() == View.GONE);
        // After recreate, both the banner request and the rewarded video request made during init
        // must carry npa "1".
        AdView banner = (AdView) ((ViewGroup) home.get().findViewById(R.id.adView)).getChildAt(0);
        assertEquals("1", npa(banner.getLastRequest()));
        AdRequest byAdMob = MobileAds.getRewardedVideoAdInstance(app).getLastRequest();
        assertEquals("1", npa(byAdMob));
        // RewardedVideoManager builds a new request of its own, which must also carry npa.
        new RewardedVideoManager().loadAd();
        AdRequest byManager = MobileAds.getRewardedVideoAdInstance(app).getLastRequest();
        assertNotSame(byAdMob, byManager);
        assertEquals("1", npa(byManager));
    }

    @Test
    public void analyticsLogsGameStartAndChosenLanguage() {
        // The start event with the package's app_id must already be in the log before this test
        // builds any activity.
        assertTrue(logs("FirebaseAnalytics").contains(
                "word_search {app_id=com.example.wordsearch.find.word.search.free.puzzle.game}"));
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        config.findViewById(R.id.language).performClick();
        // Choosing the item tagged tr in the language dialog must log select_language with that
        // code.
        ShadowDialog.getLatestDialog().findViewById(R.id.list).findViewWithTag("tr").performClick();
        assertTrue(logs("FirebaseAnalytics").contains("select_language {language=tr}"));
    }
}
