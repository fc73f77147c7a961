/*
 * Loads an AdMob rewarded video and shows it as soon as it arrives, relaying load, reward, close
 * and failure events to an optional RewardedAdListener. Each loadAd call fetches the ad instance,
 * registers this object as its listener and sends a request capped at the G content rating. It
 * adds the non-personalized flag when ConsentManager asks for it. Callers react through the
 * listener rather than calling show themselves.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util;

import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.WSApp;

public class RewardedVideoManager implements RewardedVideoAdListener {

    private RewardedVideoAd rewardedVideoAd;
    /**
     * May be null or set after loadAd; each callback checks it at the moment it fires.
     */
    private RewardedAdListener listener;

    public RewardedVideoManager() {
    }

    private boolean isLoaded() {
        return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
    }
    public RewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }
    public boolean loadAd() {
        // Refetched on every call and the listener re-registered, so the stored reference points
        // at the instance the latest request went to.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(WSApp.appContext);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        // A flag value of 1 adds npa=1, asking AdMob for non-personalized ads; any other value
        // sends the default request.
        if(ConsentManager.nonPersonalizedFlag==1) {
            extras.putString("npa", "1");
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest adRequest = builder.build();
        if(rewardedVideoAd!=null)
            rewardedVideoAd.loadAd(WSApp.appContext.getString(R.string.admob_rewarded), adRequest);
        Log.w("rewarded_log","reklam requesti atildi");

        // Returns true regardless; whether the ad loaded is reported only through the callbacks
        // below.
        return true;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isAvailable() {
        return true;
    }

    public void release() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.w("rewarded_log","onRewardedVideoAdLoaded");
        // The listener hears of the load before the ad is shown below, which happens at once if
        // isLoaded confirms the instance is present and ready.
        if (listener != null)
            listener.onRewardedAdLoaded();

        // Show the ad as soon as it has loaded
        if(isLoaded()) {
            Log.w("rewarded_log", "gosterildi");
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.w("rewarded_log","onRewardedVideoAdClosed");
        if (listener != null)
            listener.onRewardedAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.w("rewarded_log","onRewarded");
        if (listener != null)
            listener.onRewarded(rewardItem);
    }

    @Override
    public void onRewardedVideoStarted() {

    }
    @Override
    public void onRewardedVideoAdLeftApplication() {

    }
    @Override
    public void onRewardedVideoCompleted() {

    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The error code from the ad library is passed through unchanged.
        Log.w("rewarded_log","onRewardedVideoAdFailedToLoad");
        if (listener != null)
            listener.onRewardedAdFailedToLoad(errorCode);
    }

    /**
     * Implemented by callers to react to the ad lifecycle; the manager calls each method only when
     * a listener is set.
     */
    public interface RewardedAdListener {

        /**
         * Callback method called if ad is loaded successfully.
         */
        void onRewardedAdLoaded();

        /**
         * Callback method called if ad fails to load.
         */
        void onRewardedAdFailedToLoad(int errorCode);

        /**
         * Callback method called if the user earned the reward.
         */
        void onRewarded(RewardItem rewardItem);

        /**
         * Callback method called if ad is closed.
         */
        void onRewardedAdClosed();

    }
}
