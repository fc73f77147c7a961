/*
 * Runs one word-search round. onCreate reads the size, directions and timed flag from the intent,
 * then newPuzzle places words into a char grid through place and fits, fills the blank cells and
 * hands the letters and the shared words list to LetterGrid and WordListAdapter. LetterGrid
 * reports each drag to onSelected, which reveals a matching word, and restart resets all round
 * state for a replay. A main-thread Handler runs the countdown, which stops in onPause and
 * restarts in onResume, and reaching zero opens TimeFinishedDialog. A rewarded video adds either
 * time or hints, chosen by videoForTime.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.AppFlags;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs.LanguageDialog;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs.TimeFinishedDialog;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.Direction;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.LetterGrid;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.LocaleHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.SoundPlayer;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.Word;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.WordListAdapter;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.DatabaseHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util.RewardedVideoManager;
import com.google.android.gms.ads.reward.RewardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The puzzle screen: a grid of letters hiding AppFlags.wordLimit words of the saved language, the
 * word list, hints, an optional countdown and the pause screen.
 */
public class GameActivity extends AppCompatActivity
    implements View.OnClickListener, LetterGrid.SelectionListener, RewardedVideoManager.RewardedAdListener {

    /**
     * These extra keys are shared with DifficultyActivity, which fills them.
     */
    public static final String EXTRA_SIZE = "size";
    public static final String EXTRA_DIRECTIONS = "directions";
    public static final String EXTRA_TIMED = "timed";
    /**
     * Request code for PauseActivity; onActivityResult ignores results for any other code.
     */
    private static final int REQUEST_PAUSE = 1;
    /**
     * Sounds for the first nine words found, in order; any later word plays R.raw.stamp instead.
     */
    private static final int[] WORD_SOUNDS = {R.raw.w_0, R.raw.w_1, R.raw.w_2, R.raw.w_3,
        R.raw.w_4, R.raw.w_5, R.raw.w_6, R.raw.w_7, R.raw.w_8};

    private final Random random = new Random();
    /**
     * Bound to the main looper, so tick runs on the UI thread and may update views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is reused, so a single removeCallbacks(tick) cancels whatever step is
     * pending.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    private int size;
    private Direction[] directions;
    private boolean timed;

    /**
     * The same list object is given to the adapter here and to the grid in newPuzzle, so it is
     * only ever cleared and refilled, never replaced.
     */
    private List<Word> words = new ArrayList<>();
    private LetterGrid grid;
    private WordListAdapter adapter;
    private RewardedVideoManager videoManager;
    private TimeFinishedDialog timeFinishedDialog;

    /**
     * The round is solved when found equals words.size().
     */
    private int found;
    private int hintsLeft;
    private int secondsLeft;
    /**
     * Counts rewarded time extensions; tick offers the video only while this stays below
     * AppFlags.retryCount.
     */
    private int retriesUsed;
    private long nextTick; // uptime of the next countdown step
    /**
     * Set before each loadAd call to say what onRewarded grants: true means more time, false means
     * more hints.
     */
    private boolean videoForTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // The grid is 10 by 10 when the intent carries no size.
        size = getIntent().getIntExtra(EXTRA_SIZE, 10);
        directions = (Direction[]) getIntent().getSerializableExtra(EXTRA_DIRECTIONS);
        timed = getIntent().getBooleanExtra(EXTRA_TIMED, false);

        grid = findViewById(R.id.grid);
        grid.setListener(this);
        adapter = new WordListAdapter(this, words);
        // 16sp is converted to pixels for the current display before it is given to the adapter.
        adapter.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        ((GridView) findViewById(R.id.word_list)).setAdapter(adapter);
        // The countdown label is hidden entirely in untimed games.
        findViewById(R.id.timer).setVisibility(timed ? View.VISIBLE : View.GONE);

        for (int id : new int[]{R.id.pause, R.id.hint, R.id.new_puzzle, R.id.home_btn})
            findViewById(id).setOnClickListener(this);

        videoManager = new RewardedVideoManager();
        videoManager.setListener(this);
        // newPuzzle ends in restart, which starts the timer; onResume calls startTimer again, but
        // startTimer cancels first, so only one step is ever pending.
        newPuzzle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTexts();
        applyTheme();
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending step freezes the countdown while the screen is not visible;
        // onResume schedules it again.
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        // Detaching the listener keeps a late reward callback from reaching this destroyed
        // activity. Dismissing the dialog keeps its window from outliving the activity.
        videoManager.setListener(null);
        if (timeFinishedDialog != null)
            timeFinishedDialog.dismiss();
        super.onDestroy();
    }

    /******************************************/
    /**************** PUZZLE ******************/
    /******************************************/

    /** Takes the language's words in random order and keeps the first that fit, up to wordLimit. */
    private void newPuzzle() {
        // Words are drawn from the saved language, or "en" when none is saved.
        String lang = PrefsHelper.getString(this, getString(R.string.pref_key_language), "en");
        // Every cell starts as char 0, which fits and the fill step below both treat as empty.
        char[][] letters = new char[size][size];
        List<Word> placed = new ArrayList<>();
        DatabaseHelper db = new DatabaseHelper(this);
        for (String text : db.getWords(lang)) {
            // The loop stops once wordLimit words are placed. A word that finds no spot is
            // skipped, so fewer words are placed when the list runs out.
            if (placed.size() == AppFlags.wordLimit)
                break;
            Word word = place(text, letters, placed);
            if (word != null)
                placed.add(word);
        }
        db.close();

        // Blank cells get random letters from the localized alphabet string, so the filler letters
        // match the puzzle's language.
        String alphabet = LocaleHelper.getLocalizedResources(this).getString(R.string.alphabet);
        for (char[] row : letters)
            for (int x = 0; x < size; x++)
                if (row[x] == 0)
                    row[x] = alphabet.charAt(random.nextInt(alphabet.length()));

        // Sorting uses Word's natural order, which is also the order useHint walks when picking a
        // word to hint.
        Collections.sort(placed);
        words.clear();
        words.addAll(placed);
        // restart runs after setPuzzle, so the fresh words start with cleared flags and full time.
        grid.setPuzzle(letters, words);
        restart();
    }

    /** Writes the word at a random spot where its letters fit; null if it has none or overlaps a placed word. */
    private Word place(String text, char[][] letters, List<Word> placed) {
        if (placed.contains(new Word(text, 0, 0, Direction.EAST, this)))
            return null;
        List<Word> spots = new ArrayList<>();
        // Every allowed direction is tried from every cell. On a 10 by 10 grid with two directions
        // that makes 200 candidate starts, and one fitting spot is then drawn with equal chance.
        for (Direction d : directions)
            for (int y = 0; y < size; y++)
                for (int x = 0; x < size; x++)
                    if (fits(text, x, y, d, letters))
                        spots.add(new Word(text, y, x, d, this));
        if (spots.isEmpty())
            return null;
        Word word = spots.get(random.nextInt(spots.size()));
        // Each letter is written one direction step further than the last. Cells shared with an
        // earlier word already hold the same letter, because fits checked that.
        for (int i = 0; i < text.length(); i++)
            letters[word.getY() + LetterGrid.stepY(word.getDirection()) * i][word.getX() + LetterGrid.stepX(word.getDirection()) * i] = text.charAt(i);
        return word;
    }

    private boolean fits(String text, int x, int y, Direction d, char[][] letters) {
        for (int i = 0; i < text.length(); i++) {
            // Letter i sits at the start cell plus i times the direction's step.
            int cx = x + LetterGrid.stepX(d) * i, cy = y + LetterGrid.stepY(d) * i;
            // For example, a 3-letter word starting at x = 8 on a 10-wide grid with a step of +1
            // reaches x = 10 at its last letter and is rejected.
            if (cx < 0 || cy < 0 || cx >= size || cy >= size)
                return false;
            // A filled cell is accepted only when it holds the same letter, so words may cross at
            // a shared letter.
            if (letters[cy][cx] != 0 && letters[cy][cx] != text.charAt(i))
                return false;
        }
        return true;
    }

    /** The same puzzle from the start: nothing found or hinted, full hints and time. */
    private void restart() {
        // The found, hinted and crossed state of every word is cleared, so the same letters can be
        // played again.
        for (Word w : words) {
            w.setRevealed(false);
            w.setHinted(false);
            w.crossed = false;
        }
        found = 0;
        hintsLeft = AppFlags.hintCount;
        retriesUsed = 0;
        // This must run after the revealed flags are cleared, so every word's letters count toward
        // the new time.
        secondsLeft = timeForHiddenWords();
        findViewById(R.id.solved).setVisibility(View.GONE);
        // Input is turned back on here, because reveal turns it off when the puzzle is solved.
        grid.setEnabled(true);
        grid.invalidate();
        adapter.refresh();
        updateHints();
        updateTimer();
        startTimer();
    }

    @Override
    public void onSelected(int startX, int startY, int endX, int endY) {
        // A selection may be dragged either way along a word. For example, a 5-letter word at x 2,
        // y 3 stepping +1 in x ends at (6,3), so a drag from (6,3) to (2,3) matches as backward.
        for (Word w : words) {
            int last = w.getText().length() - 1;
            int wordEndX = w.getX() + LetterGrid.stepX(w.getDirection()) * last;
            int wordEndY = w.getY() + LetterGrid.stepY(w.getDirection()) * last;
            boolean forward = startX == w.getX() && startY == w.getY() && endX == wordEndX && endY == wordEndY;
            boolean backward = endX == w.getX() && endY == w.getY() && startX == wordEndX && startY == wordEndY;
            // Words that are already revealed are skipped, and at most one word is revealed per
            // selection.
            if (!w.isRevealed() && (forward || backward)) {
                reveal(w);
                return;
            }
        }
    }

    private void reveal(Word word) {
        word.setRevealed(true);
        found++;
        // found has already been incremented, so the first word plays WORD_SOUNDS[0]; from the
        // tenth word on, stamp plays.
        SoundPlayer.playSound(this, found <= WORD_SOUNDS.length ? WORD_SOUNDS[found - 1] : R.raw.stamp);
        grid.invalidate();
        adapter.refresh();
        // On the last word the countdown is cancelled, the grid stops taking input and the solved
        // panel appears.
        if (found == words.size()) {
            handler.removeCallbacks(tick);
            grid.setEnabled(false);
            SoundPlayer.playSound(this, R.raw.victory);
            findViewById(R.id.solved).setVisibility(View.VISIBLE);
        }
    }

    /******************************************/
    /***************** HINTS ******************/
    /******************************************/

    private void useHint() {
        // With no hints left, a rewarded video is requested instead; setting videoForTime to false
        // makes onRewarded grant hints.
        if (hintsLeft == 0) {
            SoundPlayer.playSound(this, R.raw.hint_finished);
            videoForTime = false;
            videoManager.loadAd();
            return;
        }
        // The hint goes to the first word in list order that is neither found nor hinted. If there
        // is no such word, nothing changes and no hint is spent.
        for (Word w : words) {
            if (!w.isRevealed() && !w.isHinted()) {
                w.setHinted(true);
                hintsLeft--;
                SoundPlayer.playSound(this, R.raw.hint);
                updateHints();
                grid.invalidate();
                return;
            }
        }
    }

    private void updateHints() {
        ((TextView) findViewById(R.id.hints_left)).setText(String.valueOf(hintsLeft));
    }

    /******************************************/
    /***************** TIMER ******************/
    /******************************************/

    /** AppFlags.timerSeconds for every letter of the words not found yet. */
    private int timeForHiddenWords() {
        int letters = 0;
        for (Word w : words)
            if (!w.isRevealed())
                letters += w.getText().length();
        // For example, if AppFlags.timerSeconds were 3, unfound words of 4 and 6 letters would
        // give 30 seconds.
        return AppFlags.timerSeconds * letters;
    }

    private void startTimer() {
        // Cancelling first stops the repeated calls from onResume, restart and onRewarded from
        // queuing two steps at once.
        handler.removeCallbacks(tick);
        // Rounds that are untimed, out of time or already solved start no countdown.
        if (timed && secondsLeft > 0 && found < words.size()) {
            // nextTick is an absolute uptime. tick adds 1000 to it at each step, so a delay in
            // running one step does not push back the later ones.
            nextTick = SystemClock.uptimeMillis() + 1000;
            handler.postAtTime(tick, nextTick);
        }
    }

    private void tick() {
        secondsLeft--;
        updateTimer();
        if (secondsLeft > 0) {
            // The last five seconds play a ticking sound on each step.
            if (secondsLeft <= 5)
                SoundPlayer.playSound(this, R.raw.tictac);
            nextTick += 1000;
            handler.postAtTime(tick, nextTick);
            return;
        }
        // At zero no further step is posted, and the time-up dialog takes over. Its second
        // argument is true while retries remain.
        SoundPlayer.playSound(this, R.raw.time_is_up);
        timeFinishedDialog = new TimeFinishedDialog(this, retriesUsed < AppFlags.retryCount);
        timeFinishedDialog.setListener(new LanguageDialog.LanguageListener() {
            @Override
            public void onSelected(String choice) {
                onTimeFinishedChoice(choice);
            }
        });
        if (!isFinishing())
            timeFinishedDialog.show();
    }

    private void onTimeFinishedChoice(String choice) {
        // Each choice has an "_n" variant that is handled the same way. The video choices leave
        // the dialog open, and onRewarded dismisses it when the reward arrives.
        switch (choice) {
            case "play_video":
            case "play_video_n":
                videoForTime = true;
                videoManager.loadAd();
                break;
            case "retry":
            case "retry_n":
                timeFinishedDialog.dismiss();
                restart();
                break;
            case "home":
            case "home_n":
            // "finish" is handled exactly like home.
            case "finish":
                timeFinishedDialog.dismiss();
                goHome();
                break;
        }
    }

    /**
     * Locale.US keeps the digits plain; for example, 75 seconds shows as "1:15".
     */
    private void updateTimer() {
        ((TextView) findViewById(R.id.timer)).setText(String.format(Locale.US, "%d:%02d", secondsLeft / 60, secondsLeft % 60));
    }

    /******************************************/
    /************ REWARDED VIDEO **************/
    /******************************************/

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (videoForTime) {
            retriesUsed++;
            // The new time covers only the letters of words not found yet, counted the same way as
            // at the start of a round.
            secondsLeft = timeForHiddenWords();
            if (timeFinishedDialog != null)
                timeFinishedDialog.dismiss();
            updateTimer();
            startTimer();
        }
        else {
            // A hint reward adds a full AppFlags.hintCount on top of any hints still left.
            hintsLeft += AppFlags.hintCount;
            SoundPlayer.playSound(this, R.raw.earned_hints);
            updateHints();
        }
    }

    @Override
    public void onRewardedAdLoaded() {
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedAdClosed() {
    }

    /******************************************/
    /*********** CLICKS AND PAUSE *************/
    /******************************************/

    @Override
    public void onClick(View v) {
        AdManager.maybeShowInterstitial();
        SoundPlayer.playSound(this, R.raw.click);
        int id = v.getId();
        if (id == R.id.pause) {
            // PauseActivity answers through onActivityResult under REQUEST_PAUSE.
            startActivityForResult(new Intent(this, PauseActivity.class), REQUEST_PAUSE);
            overridePendingTransition(R.anim.slide_right_to_left_1, R.anim.slide_right_to_left_2);
        }
        else if (id == R.id.hint)
            useHint();
        else if (id == R.id.new_puzzle)
            newPuzzle();
        else if (id == R.id.home_btn)
            goHome();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PAUSE)
            return;
        // Result 1 replays the same puzzle and result 2 goes home. Any other result just returns
        // here, and onResume restarts the countdown.
        if (resultCode == 1)
            restart();
        else if (resultCode == 2)
            goHome();
    }

    private void goHome() {
        // CLEAR_TOP together with SINGLE_TOP brings an IntroActivity already in the task back to
        // the front and closes the activities above it, instead of stacking a new one.
        startActivity(new Intent(this, IntroActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    /******************************************/
    /********** APPLY TEXTS AND THEME *********/
    /******************************************/

    private void applyTexts() {
        // Labels are read from the resources LocaleHelper gives for the saved language.
        Resources res = LocaleHelper.getLocalizedResources(this);
        ((TextView) findViewById(R.id.solved_text)).setText(res.getString(R.string.puzzle_solved));
        ((Button) findViewById(R.id.new_puzzle)).setText(res.getString(R.string.new_puzzle));
        ((Button) findViewById(R.id.home_btn)).setText(res.getString(R.string.home));
    }

    private void applyTheme() {
        boolean night = PrefsHelper.getBoolean(this, "nightModeOn", false);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, night ? R.color.app_bg_n : R.color.app_bg));
        findViewById(R.id.title_2_container).setBackgroundColor(ContextCompat.getColor(this, night ? R.color.secondary_color_n : R.color.secondary_color));
        ((ImageButton) findViewById(R.id.pause)).setImageResource(night ? R.drawable.pause_icon_n : R.drawable.pause_icon);
        ((ImageButton) findViewById(R.id.hint)).setImageResource(night ? R.drawable.hint_icon_n : R.drawable.hint_icon);
        int headerText = ContextCompat.getColor(this, night ? R.color.button_text_n : R.color.button_text);
        ((TextView) findViewById(R.id.hints_left)).setTextColor(headerText);
        ((TextView) findViewById(R.id.timer)).setTextColor(headerText);
        grid.setBackgroundColor(ContextCompat.getColor(this, night ? R.color.grid_bg_n : R.color.grid_bg));
        grid.setLetterColor(ContextCompat.getColor(this, night ? R.color.grid_letter_n : R.color.grid_letter));
        findViewById(R.id.solved).setBackgroundResource(night ? R.drawable.dialog_bg_n : R.drawable.dialog_bg);
        ((TextView) findViewById(R.id.solved_text)).setTextColor(ContextCompat.getColor(this, night ? R.color.text_color_n : R.color.button_text));
        for (int id : new int[]{R.id.new_puzzle, R.id.home_btn}) {
            Button button = findViewById(id);
            button.setBackgroundResource(night ? R.drawable.btn_difficulty_selector_n : R.drawable.btn_difficulty_selector);
            button.setTextColor(ContextCompat.getColor(this, night ? R.color.text_color_n : R.color.pause_btn_color));
        }
        // The adapter reloads its own night-mode state together with the rest of the screen.
        adapter.reloadNightMode();
    }
}
