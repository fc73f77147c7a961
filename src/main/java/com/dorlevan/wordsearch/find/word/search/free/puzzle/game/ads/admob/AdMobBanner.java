/*
 * Wraps one AdMob AdView as the app's banner: load sets the unit id, listener and size and then
 * requests an ad, and attach moves that same view into whatever container the caller passes. The
 * listener records the last load outcome in loadFailed, which isReady reports, and sets the view's
 * visibility to match. After a failure it schedules another request 30 seconds later, up to 8
 * retries, and a success resets the retry count. Each request carries AdConfig's content rating,
 * plus the npa extra when AdManager's consent says non-personalized.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.admob;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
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

public final class AdMobBanner implements BannerAd {
    private final AdSize adSize;
    /**
     * Created with the application context, so one view lasts for the banner's whole life and is
     * re-parented on each attach.
     */
    private AdView adView = new AdView(WSApp.appContext);
    private final AdListener adListener;
    /**
     * Starts false, so isReady is true while the first request is still pending.
     */
    private boolean loadFailed;
    private int retryCount;
    private final String testAdUnitId;

    public AdMobBanner(AdSize adSize) {
        this.adSize = adSize;
        this.testAdUnitId = WSApp.appContext.getString(R.string.admob_banner_test);
        this.adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdLogger.log(this, "ADMOB BANNER : FAILED");
                loadFailed = true;
                // Hiding the view collapses it inside any container it is attached to.
                adView.setVisibility(View.GONE);
                // Retries happen while retryCount is 0 to 7, so a run of failures gets at most 8
                // before the banner stays failed.
                if (retryCount >= 8) {
                    return;
                }
                retryCount++;
                // new Handler() binds to the looper of the thread running this callback, so the
                // retry runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                // Resetting here gives a later run of failures its full 8 retries.
                retryCount = 0;
            }
        };
    }

    private final String getAdUnitId() {
        return WSApp.appContext.getString(R.string.admob_banner);
    }

    private final void loadAd() {
        AdLogger.log(this, "ADMOB BANNER : LOADING");
        // Each request is built fresh, so a consent change applies from the next load or retry.
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", AdConfig.instance.getContentRating());
        AdConsent consent = AdManager.createConsent();
        if (consent != null && consent.nonPersonalized) {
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
        // A view can have only one parent, so the ad is detached first; clearing the old parent
        // removes all of its children, not only the ad.
        ViewParent parent = this.adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeAllViews();
        }
        viewGroup.removeAllViews();
        if (viewGroup instanceof FrameLayout) {
            // The ad is centred at its own width. Other container types keep whatever params the
            // view already has.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            this.adView.setLayoutParams(layoutParams);
        } else if (viewGroup instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            this.adView.setLayoutParams(layoutParams);
        }
        viewGroup.addView(this.adView);
    }

    @Override
    public boolean isReady() {
        return !this.loadFailed;
    }

    @Override
    public void load() {
        String adUnitId = getAdUnitId();
        // Falls back to the test unit id when the lookup returns null.
        this.adView.setAdUnitId(adUnitId == null ? this.testAdUnitId : adUnitId);
        this.adView.setAdListener(this.adListener);
        AdSize size = this.adSize;
        // AdProviderImpl passes null, so init takes this path: an anchored adaptive banner sized
        // to the full screen width, converted from pixels by DimensUtil.pxToDp.
        if (size == null) {
            size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(WSApp.appContext, DimensUtil.pxToDp(Resources.getSystem().getDisplayMetrics().widthPixels));
        }
        // Size and unit id must be set before the AdView's first loadAd, so load has to come
        // before any retry.
        this.adView.setAdSize(size);
        loadAd();
    }
}
