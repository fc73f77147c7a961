package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads;

import android.app.Activity;

/**
 * The getters return null until init has run.
 */
public interface AdProvider {
    BannerAd getBanner();

    InterstitialAd getInterstitial();

    void init(Activity activity, h.i.a.a_2<h.f_2> block);
}
