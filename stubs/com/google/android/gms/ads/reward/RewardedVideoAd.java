// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: no ad network here; loading succeeds
// at once, and show() plays nothing but reports opened, started, rewarded, completed and closed,
// in that order.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener adListener;
    private AdRequest lastRequest;
    private boolean loaded;

    /** Public so MobileAds can make the one shared instance. */
    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.adListener = listener;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.lastRequest = request;
        // Loading never fails here, so onRewardedVideoAdFailedToLoad is never called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) adListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // All five callbacks run back to back in one post, while the SDK spreads them over
        // playback and rewards only a watched video.
        handler.post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAdListener listener = adListener;
                if (listener == null) return;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewarded(new RewardItem() {});
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
