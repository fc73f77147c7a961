/*
 * Lets the player pick one of three difficulties and a time mode, then starts GameActivity with
 * both choices. A tap on a difficulty button is matched by its index in BUTTONS, and that same
 * index picks the grid size and the allowed word directions. askTimeMode then opens a
 * TimeLimitDialog, and only a choice made there launches the game, passing the size, the
 * directions and a timed flag as intent extras. Texts and colours are reapplied on every resume,
 * so a language or theme changed in settings shows up on return.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs.LanguageDialog;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs.TimeLimitDialog;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.Direction;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.LocaleHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.SoundPlayer;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

/**
 * Difficulty choice. A difficulty sets the grid size and the directions words may run in; the time
 * mode is then asked with TimeLimitDialog, and both choices go to GameActivity.
 */
public class DifficultyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * BUTTONS, SIZES and DIRECTIONS are parallel arrays: entry i of each describes one difficulty,
     * so all three need the same length and order.
     */
    private static final int[] BUTTONS = {R.id.easy, R.id.medium, R.id.hard};
    /**
     * The side length of the square letter grid for each difficulty.
     */
    private static final int[] SIZES = {10, 12, 14};
    /**
     * Easy allows only two directions, medium allows four, and hard allows every Direction
     * constant.
     */
    private static final Direction[][] DIRECTIONS = {
        {Direction.EAST, Direction.SOUTH},
        {Direction.EAST, Direction.SOUTH, Direction.SOUTH_EAST, Direction.NORTH_EAST},
        Direction.values()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difficulty);
        findViewById(R.id.back).setOnClickListener(this);
        for (int id : BUTTONS)
            findViewById(id).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTexts();
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        AdManager.maybeShowInterstitial();
        SoundPlayer.playSound(this, R.raw.click);
        // Back is handled before the button lookup and returns, so it never opens the time dialog.
        if (v.getId() == R.id.back) {
            finish();
            overridePendingTransition(R.anim.slide_left_to_right_2, R.anim.slide_left_to_right_1);
            return;
        }
        // For example, tapping R.id.medium matches i = 1, giving a 12 by 12 grid with EAST, SOUTH,
        // SOUTH_EAST and NORTH_EAST. A view id that is not in BUTTONS starts nothing.
        for (int i = 0; i < BUTTONS.length; i++)
            if (v.getId() == BUTTONS[i])
                askTimeMode(SIZES[i], DIRECTIONS[i]);
    }

    /**
     * The parameters are final so the anonymous listener can put them into the intent later, when
     * the player chooses.
     */
    private void askTimeMode(final int size, final Direction[] directions) {
        final TimeLimitDialog dialog = new TimeLimitDialog(this);
        // TimeLimitDialog reports its choice through LanguageDialog's string listener interface.
        dialog.setListener(new LanguageDialog.LanguageListener() {
            @Override
            public void onSelected(String choice) {
                // The dialog is dismissed before GameActivity starts, so it is not left open on
                // this screen.
                dialog.dismiss();
                Intent intent = new Intent(DifficultyActivity.this, GameActivity.class);
                intent.putExtra(GameActivity.EXTRA_SIZE, size);
                // The Direction array goes in as a Serializable extra, and GameActivity casts it
                // back to Direction[].
                intent.putExtra(GameActivity.EXTRA_DIRECTIONS, directions);
                // Only the exact string "time_limited" turns the countdown on; any other choice
                // gives an untimed game.
                intent.putExtra(GameActivity.EXTRA_TIMED, choice.equals("time_limited"));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_to_left_1, R.anim.slide_right_to_left_2);
            }
        });
        // The dialog is not shown over an activity that is already finishing.
        if (!isFinishing())
            dialog.show();
    }

    private void applyTexts() {
        // Labels are read from the resources LocaleHelper gives for the saved language.
        Resources res = LocaleHelper.getLocalizedResources(this);
        ((TextView) findViewById(R.id.title)).setText(res.getString(R.string.difficulty_title));
        ((Button) findViewById(R.id.easy)).setText(res.getString(R.string.easy));
        ((Button) findViewById(R.id.medium)).setText(res.getString(R.string.medium));
        ((Button) findViewById(R.id.hard)).setText(res.getString(R.string.hard));
    }

    private void applyTheme() {
        boolean night = PrefsHelper.getBoolean(this, "nightModeOn", false);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, night ? R.color.app_bg_n : R.color.app_bg));
        findViewById(R.id.title_2_container).setBackgroundColor(ContextCompat.getColor(this, night ? R.color.secondary_color_n : R.color.secondary_color));
        findViewById(R.id.separator).setBackgroundColor(ContextCompat.getColor(this, night ? R.color.stripe_n : R.color.button_text));
        ((TextView) findViewById(R.id.title)).setTextColor(ContextCompat.getColor(this, night ? R.color.text_color_n : R.color.button_text));
        ((ImageButton) findViewById(R.id.back)).setImageResource(night ? R.drawable.arrow_left_n : R.drawable.arrow_left);
        // One text colour is computed once and shared by all three difficulty buttons.
        int textColor = ContextCompat.getColor(this, night ? R.color.text_color_n : R.color.pause_btn_color);
        for (int id : BUTTONS) {
            Button button = findViewById(id);
            button.setBackgroundResource(night ? R.drawable.btn_difficulty_selector_n : R.drawable.btn_difficulty_selector);
            button.setTextColor(textColor);
        }
    }
}
