/*
 * A full-screen ad: show displays it outright, while tryShow applies a counting threshold and
 * returns whether it showed.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads;

import android.app.Activity;

public interface InterstitialAd {
    boolean isReady();

    void load(Activity activity);

    void show();

    boolean tryShow();
}
