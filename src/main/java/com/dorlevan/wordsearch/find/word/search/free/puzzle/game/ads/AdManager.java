/*
 * Routes the app's ad calls to the AdMob-backed provider and checks AppFlags before touching a
 * banner or interstitial. All state is static: the provider, the interstitial count that
 * AdMobInterstitial.tryShow compares against its threshold, and the flag that switches that
 * threshold after the first interstitial. The getters and setters for that state are instance
 * methods, so AdMobInterstitial reaches them through AdManager.instance. init must run first,
 * because until then the provider returns null ads and the show methods do nothing.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.AppFlags;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.admob.AdProviderImpl;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.ConsentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdManager {
    static public final AdManager instance = new AdManager();
    /**
     * Starts at 1, so with the default limit of 2 the second ready tryShow shows the first
     * interstitial.
     */
    private static int adCount = 1;
    private static boolean interstitialBlocked;
    private static AdProvider provider = AdProviderImpl.instance;

    private AdManager() {
    }

    static public final void init(Activity activity, Function0<Unit> block) {
        provider.init(activity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return block.invoke();
            }
        });
    }

    static public final void showBanner(ViewGroup viewGroup) {
        if (!AppFlags.adsEnabled) {
            viewGroup.setVisibility(View.GONE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
            BannerAd bannerAd = provider.getBanner();
            // The banner is null before init; when it is null or not ready, the container is left
            // visible but empty.
            if (bannerAd != null && bannerAd.isReady()) {
                bannerAd.attach(viewGroup);
            }
        }
    }

    static public final AdConsent createConsent() {
        AdConsent consent = new AdConsent();
        // Any flag value other than 1 yields personalized requests.
        consent.nonPersonalized = ConsentManager.nonPersonalizedFlag == 1;
        return consent;
    }

    static public final void maybeShowInterstitial() {
        if (!AppFlags.interstitialEnabled) {
            return;
        }
        InterstitialAd interstitialAd = provider.getInterstitial();
        // tryShow counts this call and shows only at the threshold; while the ad is not ready, the
        // count is left unchanged.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.tryShow();
        }
    }

    static public final void showInterstitial() {
        if (!AppFlags.interstitialEnabled) {
            return;
        }
        InterstitialAd interstitialAd = provider.getInterstitial();
        // Shows at once and skips the count, though the interstitial's show still resets the count
        // to 1.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show();
        }
    }

    public final int getAdCount() {
        return adCount;
    }

    public final void setAdCount(int count) {
        adCount = count;
    }

    public final void setInterstitialBlocked(boolean blocked) {
        interstitialBlocked = blocked;
    }

    public final boolean getInterstitialBlocked() {
        return interstitialBlocked;
    }
}
