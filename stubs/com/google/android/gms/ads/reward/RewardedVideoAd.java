// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: no ad network here; loading succeeds
// at once, and show() plays nothing but reports opened, started, rewarded (type "reward",
// amount 1), completed and closed, in that order.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener adListener;
    private AdRequest lastRequest;
    private String adUnitId;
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
        this.adUnitId = adUnitId;
        this.lastRequest = request;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                RewardedVideoAdListener listener = adListener;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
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
        final RewardItem reward = new RewardItem() {
            @Override
            public String getType() {
                return "reward";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        };
        for (int step = 0; step < 5; step++) {
            final int current = step;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoAdListener listener = adListener;
                    if (listener == null) {
                        return;
                    }
                    switch (current) {
                        case 0: listener.onRewardedVideoAdOpened(); break;
                        case 1: listener.onRewardedVideoStarted(); break;
                        case 2: listener.onRewarded(reward); break;
                        case 3: listener.onRewardedVideoCompleted(); break;
                        default: listener.onRewardedVideoAdClosed(); break;
                    }
                }
            });
        }
    }
}
