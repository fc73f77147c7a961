// Stand-in for the Google Mobile Ads SDK's AdSize: no ad network here; a width and height in dp,
// and the adaptive banner size comes from a simple rule (see below), not from the SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int widthDp, int heightDp) {
        this.width = widthDp;
        this.height = heightDp;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A banner as wide as asked. Simple rule: height 50 dp for widths under 400 dp,
     * 60 dp under 720 dp, else 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        int height;
        if (widthDp < 400) {
            height = 50;
        } else if (widthDp < 720) {
            height = 60;
        } else {
            height = 90;
        }
        return new AdSize(widthDp, height);
    }
}
