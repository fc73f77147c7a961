package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.admob;

import android.os.Bundle;
import android.os.Handler;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.y.b_2;
import com.google.android.gms.ads.y.c_2;
import com.google.android.gms.ads.y.d_2;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.WSApp;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdConfig;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdConsent;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdLogger;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.RewardedAd;

public final class AdMobRewarded implements RewardedAd {
    private final d_2 adListener;
    private boolean loadFailed;
    private c_2 rewardedAd;
    /**
     * Never reassigned in this class, so a completed video triggers the no-op callback.
     */
    private h.i.a.a_2<h.f_2> rewardCallback = EmptyRewardCallback.instance;
    private int retryCount;

    public AdMobRewarded() {
        // The test unit id is looked up but not used.
        WSApp.context.getString(R.string.admob_rewarded_test);
        this.adListener = new d_2() {
            @Override
            public void E() {
            }

            @Override
            public void G() {
            }

            @Override
            public void H() {
                AdLogger.log(this, "ADMOB REWARDED : CLOSED");
                loadAd();
            }

            @Override
            public void P() {
                AdLogger.log(this, "ADMOB REWARDED : LOADED");
                loadFailed = false;
            }

            @Override
            public void a(b_2 reward) {
                AdLogger.log(this, "ADMOB REWARDED : VIDEO COMPLETED");
                rewardCallback.a();
            }

            @Override
            public void c(int errorCode) {
                AdLogger.log(this, "ADMOB REWARDED : FAILED - CODE = " + errorCode);
                loadFailed = true;
                if (retryCount >= 8) {
                    return;
                }
                retryCount = retryCount + 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        loadAd();
                    }
                }, 15000L);
            }

            @Override
            public void j0() {
            }

            @Override
            public void k0() {
            }
        };
    }

    private final String getAdUnitId() {
        return WSApp.context.getString(R.string.admob_rewarded);
    }

    private final void loadAd() {
        AdLogger.log(this, "ADMOB REWARDED : LOADING");
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", AdConfig.instance.getContentRating());
        AdConsent createConsent = AdManager.createConsent();
        if (createConsent != null && createConsent.nonPersonalized) {
            bundle.putString("npa", "1");
        }
        com.google.android.gms.ads.d_2.a_2 builder = new com.google.android.gms.ads.d_2.a_2();
        builder.a(AdMobAdapter.class, bundle);
        c_2 ad = this.rewardedAd;
        // Requests are skipped until show() has created the ad, so retries before then do nothing.
        if (ad != null) {
            ad.a(getAdUnitId(), builder.a());
        }
    }

    @Override
    public void show() {
        this.rewardedAd = l.a(WSApp.context);
        c_2 ad = this.rewardedAd;
        if (ad != null) {
            ad.a(this.adListener);
        }
        loadAd();
    }
}
