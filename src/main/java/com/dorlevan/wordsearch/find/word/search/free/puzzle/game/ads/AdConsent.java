/*
 * Carries one consent choice; when nonPersonalized is true, each ad request adds the npa extra.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads;

public final class AdConsent {
    public boolean nonPersonalized;
}
