/*
 * Shows a three-button rating prompt, themed by the saved nightModeOn flag and labelled from
 * LocaleHelper's localized resources. onCreate builds the view and wires every button to onClick.
 * onClick plays a click, acts on the chosen button and then always dismisses. The only state it
 * shares with the rest of the app is read and written through PrefsHelper.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.LocaleHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.SoundPlayer;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

/**
 * Asks for a rating. "Rate now" opens the store listing, "never" stops the prompt, and both store
 * dont_show_rate_dialog_again; "later" only closes it.
 */
public class RateDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept as an Activity rather than a Context because it starts the store intent and supplies
     * the package name, preferences, colors and localized resources.
     */
    private Activity activity;

    public RateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for every button, including "later", before the switch decides
        // anything else.
        SoundPlayer.playSound(activity, R.raw.click);
        switch (v.getId()) {
            case R.id.rate_now:
                String appPackageName = activity.getPackageName();
                // The market: scheme is tried first; if no installed app handles it, the web page
                // of the same listing is opened instead. If that fallback also finds no activity,
                // the exception leaves onClick before the flag is written and before dismiss.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                // Written only after startActivity returns, so the flag records that a store
                // screen was launched, not that a rating was given.
                PrefsHelper.putBoolean(activity, "dont_show_rate_dialog_again", true);
                break;
            case R.id.rate_never:
                PrefsHelper.putBoolean(activity, "dont_show_rate_dialog_again", true);
                break;
        }
        // rate_later has no case, so it reaches only this dismiss and the prompt may be shown
        // again later.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate_dialog);
        // A transparent window background leaves only dialog_inner's drawable visible as the
        // dialog's shape.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Strings come from these localized resources while colors and drawables still come from
        // the activity, so only the text follows the app's chosen language.
        Resources res = LocaleHelper.getLocalizedResources(activity);
        boolean nightModeOn = PrefsHelper.getBoolean(activity, "nightModeOn", false);
        findViewById(R.id.dialog_inner).setBackgroundResource(nightModeOn ? R.drawable.dialog_bg_n : R.drawable.dialog_bg);
        int textColor = ContextCompat.getColor(activity, nightModeOn ? R.color.text_color_n : R.color.button_text);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(res.getString(R.string.rate_title));
        title.setTextColor(textColor);
        TextView text = (TextView) findViewById(R.id.text);
        text.setText(res.getString(R.string.rate_text));
        text.setTextColor(textColor);

        // buttons and labels are parallel arrays: entry i of one must belong to entry i of the
        // other.
        int[] buttons = {R.id.rate_now, R.id.rate_later, R.id.rate_never};
        int[] labels = {R.string.rate_now, R.string.rate_later, R.string.rate_never};
        for (int i = 0; i < buttons.length; i++) {
            TextView button = (TextView) findViewById(buttons[i]);
            button.setText(res.getString(labels[i]));
            // In day mode the button text uses app_bg, unlike the title and body, which use
            // button_text.
            button.setTextColor(ContextCompat.getColor(activity, nightModeOn ? R.color.text_color_n : R.color.app_bg));
            button.setBackgroundResource(nightModeOn ? R.drawable.btn_lang_item_selector_n : R.drawable.btn_lang_item_selector);
            button.setOnClickListener(this);
        }
    }
}
