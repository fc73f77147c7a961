/*
 * A rewarded ad with one entry point; in AdMobRewarded, show prepares and loads the video.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads;

public interface RewardedAd {
    void show();
}
