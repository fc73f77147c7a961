/*
 * A reward callback that does nothing and returns Unit, used as AdMobRewarded's default so
 * onRewarded always has something to invoke.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.admob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class EmptyRewardCallback implements Function0<Unit> {
    public static final EmptyRewardCallback instance = new EmptyRewardCallback();

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
