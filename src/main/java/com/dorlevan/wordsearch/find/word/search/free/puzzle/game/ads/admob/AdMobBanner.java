package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.admob;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.WSApp;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdConfig;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdConsent;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdLogger;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.BannerAd;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.extensions.DimensUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdMobBanner implements BannerAd {
    private final AdSize adSize;
    private AdView adView = new AdView(WSApp.appContext);
    private final AdListener adListener;
    private boolean loadFailed;
    private int retryCount;
    private final String testAdUnitId;

    public AdMobBanner(AdSize adSize) {
        this.adSize = adSize;
        String string = WSApp.appContext.getString(R.string.admob_banner_test);
        this.testAdUnitId = string;
        this.adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure: hide the view, then retry every 30 s. After 8 consecutive failures
                // it stops. A successful load resets the count, so a later failure starts 8 new
                // tries.
                super.onAdFailedToLoad(errorCode);
                AdLogger.log(this, "ADMOB BANNER : FAILED");
                loadFailed = true;
                adView.setVisibility(View.GONE);
                if (retryCount >= 8) {
                    return;
                }
                retryCount = retryCount + 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        loadAd();
                    }
                }, 30000L);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdLogger.log(this, "ADMOB BANNER : LOADED");
                loadFailed = false;
                adView.setVisibility(View.VISIBLE);
                retryCount = 0;
            }
        };
    }

    // Default-argument constructor: bit 0 of mask selects a null ad size.
    public AdMobBanner(AdSize adSize, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : adSize);
    }

    /**
     * If this returns null, load falls back to the test unit id.
     */
    private final String getAdUnitId() {
        return WSApp.appContext.getString(R.string.admob_banner);
    }

    private final void loadAd() {
        AdLogger.log(this, "ADMOB BANNER : LOADING");
        Bundle bundle = new Bundle();
        // Sent with every request; the value is set in AdConfig.
        bundle.putString("max_ad_content_rating", AdConfig.instance.getContentRating());
        AdConsent createConsent = AdManager.createConsent();
        // Consent is read fresh on each request, including retries.
        if (createConsent != null && createConsent.nonPersonalized) {
            bundle.putString("npa", "1");
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        this.adView.loadAd(builder.build());
    }

    @Override
    public void attach(ViewGroup viewGroup) {
        AdLogger.log(this, "ADMOB BANNER : ATTACHED");
        viewGroup.setVisibility(View.VISIBLE);
        ViewParent parent = this.adView.getParent();
        if (!(parent instanceof ViewGroup)) {
            parent = null;
        }
        ViewGroup oldParent = (ViewGroup) parent;
        if (oldParent != null) {
            oldParent.removeAllViews();
        }
        viewGroup.removeAllViews();
        if (viewGroup instanceof FrameLayout) {
            // -2 is WRAP_CONTENT and gravity 1 is CENTER_HORIZONTAL, so the ad is centred at its
            // own width. Other container types keep whatever params the view already has.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 1;
            this.adView.setLayoutParams(layoutParams);
        } else if (viewGroup instanceof LinearLayout) {
            android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(-2, -2);
            layoutParams2.gravity = 1;
            this.adView.setLayoutParams(layoutParams2);
        }
        viewGroup.addView(this.adView);
    }

    @Override
    public boolean isReady() {
        // True before any load has finished; it turns false only after a failure.
        return !this.loadFailed;
    }

    @Override
    public void load() {
        String adUnitId = getAdUnitId();
        this.adView.setAdUnitId(adUnitId == null ? this.testAdUnitId : adUnitId);
        this.adView.setAdListener(this.adListener);
        AdView view = this.adView;
        AdSize size = this.adSize;
        // With no size given, one is built from the full screen width passed through pxToDp.
        if (size == null) {
            size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(WSApp.appContext, DimensUtil.pxToDp(Resources.getSystem().getDisplayMetrics().widthPixels));
        }
        view.setAdSize(size);
        loadAd();
    }
}
