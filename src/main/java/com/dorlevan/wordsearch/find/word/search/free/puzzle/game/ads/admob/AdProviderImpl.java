/*
 * Creates and holds the three AdMob ad objects behind AdProvider. init initializes the SDK with
 * the app id, builds the banner with an adaptive size, the interstitial and the rewarded ad, and
 * starts a load on each. It then runs the caller's block right away, without waiting for any load
 * to finish. Until init runs, both getters return null.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.WSApp;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdProvider;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.BannerAd;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.InterstitialAd;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.RewardedAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdProviderImpl implements AdProvider {
    private static BannerAd banner;
    private static InterstitialAd interstitial;
    public static final AdProviderImpl instance = new AdProviderImpl();
    private static RewardedAd rewarded;

    private AdProviderImpl() {
    }

    @Override
    public InterstitialAd getInterstitial() {
        return interstitial;
    }

    @Override
    public void init(Activity activity, Function0<Unit> block) {
        MobileAds.initialize(WSApp.appContext, WSApp.appContext.getString(R.string.admob_app_id));
        banner = new AdMobBanner(null);
        interstitial = new AdMobInterstitial();
        rewarded = new AdMobRewarded();
        banner.load();
        interstitial.load(activity);
        // For the rewarded ad, show is the call that starts loading.
        rewarded.show();
        block.invoke();
    }

    @Override
    public BannerAd getBanner() {
        return banner;
    }
}
