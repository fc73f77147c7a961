/*
 * Robolectric tests that reach GameActivity the way a player does. Each taps a difficulty on
 * DifficultyActivity, picks a time mode in TimeLimitDialog, then builds GameActivity from the
 * intent that was started. The puzzle is read through the word-list adapter and LetterGrid, and
 * play happens by dispatching touch drags between cell centres. The main looper's clock is
 * advanced by hand to drive the timer and any posted work.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity.DifficultyActivity;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity.GameActivity;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity.IntroActivity;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity.PauseActivity;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs.TimeFinishedDialog;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs.TimeLimitDialog;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.Direction;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.LetterGrid;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.Word;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.WordListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The game as it is reached from the difficulty screen (Play's target, see HomeTest). */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Advances the main looper's clock by the given seconds and runs every delayed task due by
     * then, so timer ticks happen without real waiting.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps a difficulty and a time-mode item, and starts the game the difficulty screen asks for. */
    private ActivityController<GameActivity> startGame(int difficulty, int timeMode) {
        DifficultyActivity screen = Robolectric.buildActivity(DifficultyActivity.class).setup().get();
        screen.findViewById(difficulty).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TimeLimitDialog);
        dialog.findViewById(timeMode).performClick();
        // The dialog must close itself once a time mode is chosen.
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // GameActivity is built from the exact intent DifficultyActivity started, so the choices
        // made on that screen reach the game.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // One second of looper time lets the game's start-up work run; in timed mode it also lets
        // the first tick happen.
        idle(1);
        return game;
    }

    private static List<Word> words(GameActivity game) {
        // The tests later check isRevealed and isHinted on these objects after playing, so they
        // expect the adapter to hand out the game's own Word instances.
        Adapter adapter = ((GridView) game.findViewById(R.id.word_list)).getAdapter();
        List<Word> words = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) words.add((Word) adapter.getItem(i));
        return words;
    }

    private static int endX(Word w) {
        // The last cell of a word is its start plus (length - 1) steps. For "CAT" at x 2 going
        // EAST that is 2 + 1 × 2 = 4.
        return w.getX() + LetterGrid.stepX(w.getDirection()) * (w.getText().length() - 1);
    }

    private static int endY(Word w) {
        return w.getY() + LetterGrid.stepY(w.getDirection()) * (w.getText().length() - 1);
    }

    /** A finger drag from the centre of one cell to the centre of another. */
    private static void drag(GameActivity game, int x0, int y0, int x1, int y1) {
        LetterGrid grid = game.findViewById(R.id.grid);
        float cell = grid.getWidth() / (float) grid.getSize();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            boolean down = action == MotionEvent.ACTION_DOWN;
            // DOWN lands on the start cell's centre, while MOVE and UP land on the end cell's
            // centre. Centre-to-centre offsets make LetterGrid's rounded step count exact.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                ((down ? x0 : x1) + 0.5f) * cell, ((down ? y0 : y1) + 0.5f) * cell, 0));
        }
    }

    private static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void noTimeLimitOpensPuzzleWithWordsReadableInGrid() {
        GameActivity game = startGame(R.id.easy, R.id.no_time_limit).get();
        LetterGrid grid = game.findViewById(R.id.grid);
        List<Word> words = words(game);
        // Easy mode must place exactly AppFlags.wordLimit words, and without a time limit the
        // timer view is gone.
        assertEquals(AppFlags.wordLimit, words.size());
        assertEquals(View.GONE, game.findViewById(R.id.timer).getVisibility());
        for (int i = 0; i < words.size(); i++) {
            Word w = words.get(i);
            // Easy words run only EAST or SOUTH, and every letter of each word must appear along
            // its path in the grid.
            assertTrue(w.getDirection() == Direction.EAST || w.getDirection() == Direction.SOUTH);
            for (int c = 0; c < w.getText().length(); c++)
                assertEquals(w.getText().charAt(c), grid.getLetter(w.getX() + LetterGrid.stepX(w.getDirection()) * c,
                    w.getY() + LetterGrid.stepY(w.getDirection()) * c));
            // Pairwise checks: no two words are equal and compareTo never goes down, so the list
            // is in sorted order.
            for (int j = i + 1; j < words.size(); j++) {
                assertNotEquals(w, words.get(j));
                assertTrue(w.compareTo(words.get(j)) <= 0);
            }
        }

        GridView list = game.findViewById(R.id.word_list);
        WordListAdapter adapter = (WordListAdapter) list.getAdapter();
        adapter.setItems(new ArrayList<Word>());
        adapter.refresh();
        assertEquals(0, list.getCount());
    }

    @Test
    public void dragOverWordFromEitherEndRevealsIt() {
        GameActivity game = startGame(R.id.hard, R.id.no_time_limit).get();
        List<Word> words = words(game);
        Word a = words.get(0), b = words.get(1);
        // This first drag stops one cell short of word a's end (length minus two steps), so no
        // word may count as found.
        drag(game, a.getX(), a.getY(), a.getX() + LetterGrid.stepX(a.getDirection()) * (a.getText().length() - 2),
            a.getY() + LetterGrid.stepY(a.getDirection()) * (a.getText().length() - 2));
        for (Word w : words) assertFalse(w.isRevealed());

        drag(game, a.getX(), a.getY(), endX(a), endY(a));
        // Word b is dragged from its last cell back to its first, so reversed selections must be
        // accepted too.
        drag(game, endX(b), endY(b), b.getX(), b.getY());
        idle(1);
        // Both found words must end up revealed and crossed after the looper runs, while the
        // untouched third word stays hidden.
        assertTrue(a.isRevealed() && a.crossed);
        assertTrue(b.isRevealed() && b.crossed);
        assertFalse(words.get(2).isRevealed());
    }

    @Test
    public void lastWordFoundEndsPuzzle() {
        GameActivity game = startGame(R.id.medium, R.id.no_time_limit).get();
        List<Word> words = words(game);
        for (Word w : words) {
            assertEquals(View.GONE, game.findViewById(R.id.solved).getVisibility());
            drag(game, w.getX(), w.getY(), endX(w), endY(w));
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.solved).getVisibility());
        assertEquals("Puzzle solved!", text(game, R.id.solved_text));

        // New puzzle must hide the panel; words(game) is read again because the old objects belong
        // to the finished puzzle.
        game.findViewById(R.id.new_puzzle).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.solved).getVisibility());
        for (Word w : words(game)) assertFalse(w.isRevealed());
    }

    @Test
    public void hintMarksUnrevealedWordUntilNoneLeftThenVideoEarnsMore() {
        GameActivity game = startGame(R.id.easy, R.id.no_time_limit).get();
        List<Word> words = words(game);
        // Finding the first word beforehand checks that hints skip words already found.
        drag(game, words.get(0).getX(), words.get(0).getY(), endX(words.get(0)), endY(words.get(0)));
        for (int left = AppFlags.hintCount; left > 0; left--) {
            assertEquals(String.valueOf(left), text(game, R.id.hints_left));
            game.findViewById(R.id.hint).performClick();
            assertFalse(words.get(0).isHinted());
            // Each hint must mark the next unrevealed word in list order: with left equal to
            // hintCount it marks index 1, then index 2, and so on.
            assertTrue(words.get(AppFlags.hintCount - left + 1).isHinted());
        }
        // With no hints left, a click must hint nothing and leave the counter at 0. The idle below
        // then lets the rewarded video refill the counter.
        game.findViewById(R.id.hint).performClick();
        assertEquals("0", text(game, R.id.hints_left));
        assertFalse(words.get(AppFlags.hintCount + 1).isHinted());

        idle(1); // the rewarded video loads, shows and rewards
        assertEquals(String.valueOf(AppFlags.hintCount), text(game, R.id.hints_left));
    }

    @Test
    public void timedCountdownEndsInDialogWhoseVideoAddsTimeAndRetryRestarts() {
        GameActivity game = startGame(R.id.easy, R.id.time_limited).get();
        List<Word> words = words(game);
        int seconds = 0;
        // The countdown is AppFlags.timerSeconds per letter of every word. With 2 seconds and
        // words of 3 and 4 letters that is 14, shown as 0:14.
        for (Word w : words) seconds += AppFlags.timerSeconds * w.getText().length();
        String full = String.format("%d:%02d", seconds / 60, seconds % 60);
        assertEquals(View.VISIBLE, game.findViewById(R.id.timer).getVisibility());
        // startGame already idled one second, so the timer must show one second less than the full
        // time.
        assertEquals(String.format("%d:%02d", (seconds - 1) / 60, (seconds - 1) % 60), text(game, R.id.timer));

        idle(seconds);
        assertEquals("0:00", text(game, R.id.timer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TimeFinishedDialog && dialog.isShowing());
        // Watching the video must close the dialog and restore the full time, not add to what was
        // left.
        dialog.findViewById(R.id.play_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(full, text(game, R.id.timer));

        // A word is found before the second timeout so that retry can be seen undoing it.
        drag(game, words.get(0).getX(), words.get(0).getY(), endX(words.get(0)), endY(words.get(0)));
        idle(seconds);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TimeFinishedDialog && dialog.isShowing());
        // Retry restarts the same puzzle: the found word is hidden again and the timer is back to
        // full.
        dialog.findViewById(R.id.retry).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(words.get(0).isRevealed());
        assertEquals(full, text(game, R.id.timer));
    }

    @Test
    public void pauseResultOneRestartsAndTwoGoesHome() {
        ActivityController<GameActivity> controller = startGame(R.id.easy, R.id.time_limited);
        GameActivity game = controller.get();
        Word w = words(game).get(0);
        drag(game, w.getX(), w.getY(), endX(w), endY(w));
        assertTrue(w.isRevealed());

        game.findViewById(R.id.pause).performClick();
        // Pause starts PauseActivity for a result; the test answers by delivering result codes to
        // GameActivity directly.
        Intent pause = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(PauseActivity.class.getName(), pause.getComponent().getClassName());
        // While the activity is paused, the timer text must not change even across five seconds of
        // looper time.
        controller.pause();
        String time = text(game, R.id.timer);
        idle(5);
        assertEquals(time, text(game, R.id.timer));
        // Result 1 restarts the puzzle, so the word found before pausing is unrevealed after
        // resume.
        shadowOf(game).receiveResult(pause, 1, null);
        controller.resume();
        assertFalse(w.isRevealed());

        game.findViewById(R.id.pause).performClick();
        pause = shadowOf(game).getNextStartedActivityForResult().intent;
        // Result 2 must open IntroActivity and finish the game screen.
        shadowOf(game).receiveResult(pause, 2, null);
        assertEquals(IntroActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
