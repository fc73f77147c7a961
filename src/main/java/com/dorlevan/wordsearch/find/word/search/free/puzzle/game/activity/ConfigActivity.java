/*
 * Mirrors two boolean preferences into checkboxes and writes each back the moment it is tapped,
 * then refreshes only the part of the screen it affects. The language button opens a
 * LanguageDialog whose listener saves the chosen code, logs it and relabels the screen. Every
 * resume reloads the checkbox states from PrefsHelper and reapplies texts and colours, so changes
 * made elsewhere show up here. The keys and defaults used (night mode off, sound on, language
 * "en") must match what the other screens read, or the screens would disagree on first run.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs.LanguageDialog;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.LocaleHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.SoundPlayer;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.push.AnalyticsHelper;

import java.util.Locale;

/**
 * Settings screen: night mode ("nightModeOn"), sound ("sound") and the app language
 * (pref_key_language, picked in LanguageDialog). Texts and theme are re-applied after each change
 * and on every resume.
 */
public class ConfigActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        // All four views share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.night_mode).setOnClickListener(this);
        findViewById(R.id.sound).setOnClickListener(this);
        findViewById(R.id.language).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Checkbox states are reloaded from preferences on every resume, with night mode
        // defaulting to off and sound to on.
        super.onResume();
        ((CheckBox) findViewById(R.id.night_mode)).setChecked(PrefsHelper.getBoolean(this, "nightModeOn", false));
        ((CheckBox) findViewById(R.id.sound)).setChecked(PrefsHelper.getBoolean(this, "sound", true));
        // Runs after the checkboxes are set, so the labels and colours match the stored values.
        applyTexts();
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        // Every click first goes through AdManager.maybeShowInterstitial and the click sound,
        // whichever view was tapped.
        AdManager.maybeShowInterstitial();
        SoundPlayer.playSound(this, R.raw.click);
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.night_mode:
                // A CheckBox has already toggled itself before its click listener runs, so
                // isChecked() is the new value to store.
                PrefsHelper.putBoolean(this, "nightModeOn", ((CheckBox) v).isChecked());
                applyTheme();
                break;
            case R.id.sound:
                boolean soundOn = ((CheckBox) v).isChecked();
                PrefsHelper.putBoolean(this, "sound", soundOn);
                // The value is also copied into the static SoundPlayer.soundEnabled, so the flag
                // and the stored preference stay equal.
                SoundPlayer.soundEnabled = soundOn;
                break;
            case R.id.language:
                // Declared final so the anonymous listener can dismiss this same dialog instance.
                final LanguageDialog languageDialog = new LanguageDialog(this);
                languageDialog.setListener(new LanguageDialog.LanguageListener() {
                    @Override
                    public void onSelected(String value) {
                        // The dialog stays open until this listener dismisses it. applyTexts runs
                        // last, so the language button names the new language at once.
                        PrefsHelper.putString(ConfigActivity.this, getString(R.string.pref_key_language), value);
                        AnalyticsHelper.instance.logLanguageSelect(value);
                        languageDialog.dismiss();
                        applyTexts();
                    }
                });
                // Showing a dialog over an activity that is already finishing can fail, so the
                // dialog is skipped in that case.
                if (!isFinishing())
                    languageDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish() comes first and the transition override right after it, so leaving the screen
        // plays the reverse slide.
        finish();
        overridePendingTransition(R.anim.slide_left_to_right_2, R.anim.slide_left_to_right_1);
    }

    public void applyTexts() {
        // Strings come from the resources LocaleHelper returns, not from getResources(), so the
        // labels follow the saved language.
        Resources resources = LocaleHelper.getLocalizedResources(this);
        // The language is named in itself: code "fr" shows as "français" and "en" as "English".
        // When nothing is saved, "en" is used.
        Locale locale = new Locale(PrefsHelper.getString(this, getString(R.string.pref_key_language), "en"));
        ((TextView) findViewById(R.id.title)).setText(resources.getString(R.string.settings));
        ((CheckBox) findViewById(R.id.night_mode)).setText(resources.getString(R.string.night_mode));
        ((CheckBox) findViewById(R.id.sound)).setText(resources.getString(R.string.sound));
        ((Button) findViewById(R.id.language)).setText(resources.getString(R.string.language) + ": " + locale.getDisplayLanguage(locale));
    }

    public void applyTheme() {
        boolean nightModeOn = PrefsHelper.getBoolean(this, "nightModeOn", false);
        int textColor = ContextCompat.getColor(this, nightModeOn ? R.color.text_color_n : R.color.text_color);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, nightModeOn ? R.color.app_bg_n : R.color.app_bg));
        ((TextView) findViewById(R.id.title)).setTextColor(ContextCompat.getColor(this, nightModeOn ? R.color.text_color_n : R.color.diff_title));
        ((ImageButton) findViewById(R.id.back)).setImageResource(nightModeOn ? R.drawable.arrow_left_n : R.drawable.arrow_left);
        // CheckBox and Button both extend TextView, so a single cast covers all three rows.
        for (int id : new int[]{R.id.night_mode, R.id.sound, R.id.language}) {
            TextView row = (TextView) findViewById(id);
            row.setTextColor(textColor);
            row.setBackgroundResource(nightModeOn ? R.drawable.btn_difficulty_selector_n : R.drawable.btn_difficulty_selector);
        }
    }
}
