/*
 * A banner that loads itself, reports readiness and moves its view into a given container.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads;

import android.view.ViewGroup;

public interface BannerAd {
    void attach(ViewGroup viewGroup);

    boolean isReady();

    void load();
}
