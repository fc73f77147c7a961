/*
 * Manages one AdMob interstitial and decides when it appears. load creates the ad object and
 * starts the first request; the listener marks failures, retries them every 15 seconds up to 8
 * times, and requests a fresh ad whenever one is closed. tryShow gates display on AdManager's
 * shared count: below the threshold it increments the count, at or above it calls show, which
 * resets the count to 1 and sets the flag that raises the threshold from AdConfig's default limit
 * to its npa limit.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.admob;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.WSApp;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdConfig;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdConsent;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdLogger;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.InterstitialAd;

public final class AdMobInterstitial implements InterstitialAd {
    private final AdListener adListener;
    /**
     * Null until load runs; loadAd and show use it directly, so load must come before both.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private boolean loadFailed;
    private int retryCount;
    private final String testAdUnitId;

    public AdMobInterstitial() {
        this.testAdUnitId = WSApp.appContext.getString(R.string.admob_interstitial_test);
        this.adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdLogger.log(this, "ADMOB INTERSTITIAL : CLOSED");
                // Requesting the next ad right after close keeps one ready for the following show.
                loadAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdLogger.log(this, "ADMOB INTERSTITIAL : FAILED : " + errorCode);
                loadFailed = true;
                // Retries happen while retryCount is 0 to 7, so a run of failures gets at most 8
                // retries, 15 seconds apart.
                if (retryCount >= 8) {
                    return;
                }
                retryCount++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                }, 15000L);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdLogger.log(this, "ADMOB INTERSTITIAL : LOADED");
                loadFailed = false;
            }
        };
    }

    private final String getAdUnitId() {
        return WSApp.appContext.getString(R.string.admob_interstitial);
    }

    private final void loadAd() {
        AdLogger.log(this, "ADMOB INTERSTITIAL : LOADING");
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", AdConfig.instance.getContentRating());
        AdConsent consent = AdManager.createConsent();
        if (consent != null && consent.nonPersonalized) {
            bundle.putString("npa", "1");
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        this.interstitialAd.loadAd(builder.build());
    }

    @Override
    public void load(Activity activity) {
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(WSApp.appContext);
        String adUnitId = getAdUnitId();
        this.interstitialAd.setAdUnitId(adUnitId == null ? this.testAdUnitId : adUnitId);
        this.interstitialAd.setAdListener(this.adListener);
        loadAd();
    }

    @Override
    public boolean isReady() {
        // Ready only once the SDK reports a loaded ad, so a pending or failed request reads as not
        // ready.
        return this.interstitialAd != null && this.interstitialAd.isLoaded();
    }

    @Override
    public void show() {
        AdLogger.log(this, "ADMOB INTERSTITIAL : SHOW");
        // Resetting to 1 here means a direct show through AdManager.showInterstitial also restarts
        // the count.
        AdManager.instance.setAdCount(1);
        this.interstitialAd.show();
        // Set once and never cleared in this class, so every later tryShow uses the npa limit.
        if (!AdManager.instance.getInterstitialBlocked()) {
            AdManager.instance.setInterstitialBlocked(true);
        }
        // Clearing the retry count gives the reload that follows close a full 8 retries.
        this.retryCount = 0;
    }

    @Override
    public boolean tryShow() {
        // Example: the count starts at 1 and the limit is 2, so the first call raises the count to
        // 2 and returns false, and the second call shows; after that the limit is 5, so four calls
        // raise the count from 1 to 5 and the fifth call shows.
        AdLogger.log(this, "ADMOB INTERSTITIAL : COUNT = " + AdManager.instance.getAdCount());
        // The threshold rises once an interstitial has been shown.
        if (AdManager.instance.getAdCount() >= (AdManager.instance.getInterstitialBlocked() ? AdConfig.instance.getNpaAdLimit() : AdConfig.instance.getDefaultAdLimit())) {
            show();
            return true;
        }
        // Only calls below the threshold advance the count, and AdManager calls this only while
        // the ad is ready.
        AdManager.instance.setAdCount(AdManager.instance.getAdCount() + 1);
        return false;
    }
}
