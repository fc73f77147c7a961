package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.admob;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared no-op default for the reward callback.
 */
final class EmptyRewardCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyRewardCallback instance = new EmptyRewardCallback();

    EmptyRewardCallback() {
        super(0);
    }

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
