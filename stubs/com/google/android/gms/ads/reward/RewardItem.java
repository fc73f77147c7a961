// Stand-in for the Google Mobile Ads SDK's RewardItem: no ad network here; the stand-in
// RewardedVideoAd hands one of these to onRewarded, and the app reads nothing of it.
package com.google.android.gms.ads.reward;

/**
 * Lacks the SDK's getType and getAmount.
 */
public interface RewardItem {
}
