/*
 * Takes the ad classes' status messages and discards them, so every logging call has no effect.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads;

public final class AdLogger {
    static public final void log(Object receiver, String log) {
        // Intentionally does nothing.
    }
}
