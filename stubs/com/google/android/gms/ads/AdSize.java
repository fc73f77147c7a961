// Stand-in for the Google Mobile Ads SDK's AdSize: no ad network here, so a banner size holds
// nothing; the adaptive banner size is only handed on to the stand-in AdView, which ignores it.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // widthDp is ignored here, while the SDK works out the banner's size from it.
        return new AdSize();
    }
}
