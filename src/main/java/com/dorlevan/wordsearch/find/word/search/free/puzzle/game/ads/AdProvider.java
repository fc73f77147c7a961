/*
 * The source of banner and interstitial ads: AdManager forwards init to it and reads ads through
 * the two getters, null-checking both results.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AdProvider {
    BannerAd getBanner();

    InterstitialAd getInterstitial();

    void init(Activity activity, Function0<Unit> block);
}
