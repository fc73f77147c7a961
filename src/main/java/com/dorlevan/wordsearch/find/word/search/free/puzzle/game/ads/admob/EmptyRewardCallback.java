package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.admob;

/**
 * Shared no-op default for the reward callback.
 */
final class EmptyRewardCallback extends h.i.b.d_2 implements h.i.a.a_2<h.f_2> {
    public static final EmptyRewardCallback instance = new EmptyRewardCallback();

    EmptyRewardCallback() {
        super(0);
    }

    @Override
    public h.f_2 a() {
        doNothing();
        return h.f_2.a;
    }

    public final void doNothing() {
    }
}
