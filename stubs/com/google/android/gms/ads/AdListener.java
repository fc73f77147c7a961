// Stand-in for the Google Mobile Ads SDK's AdListener: no ad network here; the stand-in ads
// call these empty callbacks.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener has more callbacks, such as onAdOpened.
 */
public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdLoaded() {}
}
