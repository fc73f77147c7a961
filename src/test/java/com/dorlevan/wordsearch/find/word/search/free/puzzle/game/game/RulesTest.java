/*
 * Logic tests of Direction and Word. They run under Robolectric because Word takes an Application
 * and its ordering follows the language saved through PrefsHelper. They cover three things: how
 * fromAngle splits the circle into eight 45-degree sectors, when two words count as equal, and how
 * words sort per language.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game;

import static com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.Direction.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fromAngleSectorsAndBoundaries() {
        // q is 45 degrees, so (i - 3) * q runs from -135 to 180 degrees. Index 3 is angle 0 (EAST)
        // and index 5 is +90 (NORTH), so positive angles point north.
        float q = (float) Math.PI / 4;
        Direction[] centres = {SOUTH_WEST, SOUTH, SOUTH_EAST, EAST, NORTH_EAST, NORTH, NORTH_WEST, WEST};
        for (int i = 0; i < centres.length; i++)
            assertEquals(centres[i], Direction.fromAngle((i - 3) * q));
        assertEquals(WEST, Direction.fromAngle((float) -Math.PI));

        // each boundary belongs to the straight direction; the next float beyond it to the diagonal
        edge(0.392699f, EAST, Math.nextUp(0.392699f), NORTH_EAST);
        edge(1.178097f, NORTH, Math.nextDown(1.178097f), NORTH_EAST);
        edge(1.963495f, NORTH, Math.nextUp(1.963495f), NORTH_WEST);
        edge(2.748893f, WEST, Math.nextDown(2.748893f), NORTH_WEST);
        edge(-0.392699f, EAST, Math.nextDown(-0.392699f), SOUTH_EAST);
        edge(-1.178097f, SOUTH, Math.nextUp(-1.178097f), SOUTH_EAST);
        edge(-1.963495f, SOUTH, Math.nextDown(-1.963495f), SOUTH_WEST);
        edge(-2.748893f, WEST, Math.nextUp(-2.748893f), SOUTH_WEST);
        assertEquals(SOUTH_EAST, Direction.fromAngle(Float.NaN));
    }

    private static void edge(float at, Direction atDirection, float past, Direction pastDirection) {
        assertEquals("at " + at, atDirection, Direction.fromAngle(at));
        assertEquals("past " + at, pastDirection, Direction.fromAngle(past));
    }

    @Test
    public void wordsOverlappingForwardsOrReversedAreEqual() {
        Word cat = new Word("CAT", 0, 0, EAST, app);
        // Position and direction play no part here. CATS contains CAT, and XTACX contains TAC,
        // which is CAT reversed; ACT has the same letters in another order and is not equal.
        assertEquals(cat, new Word("CATS", 4, 2, SOUTH, app));
        assertEquals(cat, new Word("TAC", 1, 1, WEST, app));
        assertEquals(cat, new Word("XTACX", 1, 1, WEST, app));
        assertNotEquals(cat, new Word("DOG", 0, 0, EAST, app));
        assertNotEquals(cat, new Word("ACT", 0, 0, EAST, app));
    }

    @Test
    public void compareToSortsInSavedLanguage() {
        Word cam = new Word("ÇAM", 0, 0, EAST, app), cep = new Word("CEP", 0, 0, EAST, app);
        // Case is ignored, since plain char order would put B (66) before a (97).
        assertTrue(new Word("apple", 0, 0, EAST, app).compareTo(new Word("BANANA", 0, 0, EAST, app)) < 0);
        assertTrue(cam.compareTo(cep) < 0); // English: Ç is an accented C
        // The language is read at each comparison, so the same two words change order once the
        // preference changes.
        PrefsHelper.putString(app, "pref_key_language", "tr");
        assertTrue(cam.compareTo(cep) > 0); // Turkish: Ç is a letter after C
    }
}
