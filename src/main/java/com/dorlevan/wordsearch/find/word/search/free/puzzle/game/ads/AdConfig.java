/*
 * Holds the fixed ad settings as static values read through the singleton: the two interstitial
 * thresholds used by AdMobInterstitial.tryShow and the content rating sent with every ad request.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads;

public final class AdConfig {
    private static int defaultAdLimit = 2;
    private static int npaAdLimit = 5;
    private static String contentRating = "G";
    public static final AdConfig instance = new AdConfig();

    private AdConfig() {
    }

    public final int getDefaultAdLimit() {
        return defaultAdLimit;
    }

    public final int getNpaAdLimit() {
        return npaAdLimit;
    }

    public final String getContentRating() {
        return contentRating;
    }
}
