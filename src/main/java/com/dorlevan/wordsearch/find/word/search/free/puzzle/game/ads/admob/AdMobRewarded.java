/*
 * Loads an AdMob rewarded video through the SDK's RewardedVideoAd instance. show fetches that
 * instance, attaches the listener and requests an ad; loadAd sends nothing while the instance is
 * null. The listener reloads once the video is closed, retries failed loads every 15 seconds up to
 * 8 times, and on a reward runs rewardCallback, which holds the no-op EmptyRewardCallback.
 * Requests carry AdConfig's content rating and the npa extra when consent asks for
 * non-personalized ads.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.admob;

import android.os.Bundle;
import android.os.Handler;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.WSApp;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdConfig;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdConsent;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdLogger;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.RewardedAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdMobRewarded implements RewardedAd {
    private final RewardedVideoAdListener adListener;
    private boolean loadFailed;
    /**
     * Null until show runs; the close and retry callbacks reach loadAd, which skips the request
     * while it is null.
     */
    private RewardedVideoAd rewardedAd;
    /**
     * Holds the no-op EmptyRewardCallback, so onRewarded runs nothing.
     */
    private Function0<Unit> rewardCallback = EmptyRewardCallback.instance;
    private int retryCount;

    public AdMobRewarded() {
        // The test unit id is looked up but not used.
        WSApp.appContext.getString(R.string.admob_rewarded_test);
        this.adListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                AdLogger.log(this, "ADMOB REWARDED : CLOSED");
                // Requests the next video as soon as one is closed.
                loadAd();
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                AdLogger.log(this, "ADMOB REWARDED : LOADED");
                loadFailed = false;
            }

            @Override
            public void onRewarded(RewardItem reward) {
                AdLogger.log(this, "ADMOB REWARDED : VIDEO COMPLETED");
                rewardCallback.invoke();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                AdLogger.log(this, "ADMOB REWARDED : FAILED - CODE = " + errorCode);
                loadFailed = true;
                // retryCount only goes up in this class, so at most 8 retries happen over the
                // object's life, each 15 seconds after a failure.
                if (retryCount >= 8) {
                    return;
                }
                retryCount++;
                // new Handler() posts to the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                }, 15000L);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        };
    }

    private final String getAdUnitId() {
        return WSApp.appContext.getString(R.string.admob_rewarded);
    }

    private final void loadAd() {
        AdLogger.log(this, "ADMOB REWARDED : LOADING");
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", AdConfig.instance.getContentRating());
        AdConsent consent = AdManager.createConsent();
        if (consent != null && consent.nonPersonalized) {
            bundle.putString("npa", "1");
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        if (this.rewardedAd != null) {
            // The unit id goes with each request here, whereas the banner and interstitial set it
            // once on their ad objects.
            this.rewardedAd.loadAd(getAdUnitId(), builder.build());
        }
    }

    @Override
    public void show() {
        // Fetched here rather than in the constructor, so show must run before any load or retry
        // can send a request.
        this.rewardedAd = MobileAds.getRewardedVideoAdInstance(WSApp.appContext);
        if (this.rewardedAd != null) {
            this.rewardedAd.setRewardedVideoAdListener(this.adListener);
        }
        loadAd();
    }
}
