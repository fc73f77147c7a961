/*
 * Asks the player to pick a time-limited or an untimed game. onCreate localizes the title and the
 * two option labels, themes the dialog from the "nightModeOn" preference, and makes every
 * RelativeLayout row inside the list clickable. A click plays the click sound, may show an
 * interstitial ad, and passes the row's resource entry name to the listener. setListener must be
 * called before the player can click a row.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.LocaleHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.SoundPlayer;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

public class TimeLimitDialog
    extends Dialog
    implements View.OnClickListener {

    /**
     * Receives the resource entry name of the row that was clicked.
     */
    private LanguageDialog.LanguageListener listener;
    private Context context;

    public TimeLimitDialog(Context context) {
        super(context);
        this.context = context;

    }

    public void setListener(LanguageDialog.LanguageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // Back only closes the dialog; the listener is not called, so the caller gets no choice at
        // all.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        AdManager.maybeShowInterstitial();
        SoundPlayer.playSound(context, R.raw.click);

        // Each row needs an id resource. A view with View.NO_ID has no entry name, and the lookup
        // throws Resources.NotFoundException.
        listener.onSelected(context.getResources().getResourceEntryName(v.getId()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.time_limit_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.TimeLimitDialogAnimation;

        // The strings come from the app's saved language, not the device locale.
        Resources res = LocaleHelper.getLocalizedResources(context);

        // TITLE
        ((TextView) findViewById(R.id.lang_title)).setText(res.getString(R.string.time_mode_title));

        // BUTTONS
        ((TextView) findViewById(R.id.time_limited_txt)).setText(res.getString(R.string.time_limited_option));
        ((TextView) findViewById(R.id.no_time_limit_txt)).setText(res.getString(R.string.no_time_limit_option));

        // THEME
        boolean nightModeOn = PrefsHelper.getBoolean(context, "nightModeOn", false);
        View dialogInner = findViewById(R.id.dialog_inner);
        // The title view is looked up again in each branch; only its text color depends on the
        // theme.
        if (nightModeOn) {
            dialogInner.setBackgroundResource(R.drawable.dialog_bg_n);

            TextView titleView = (TextView) findViewById(R.id.lang_title);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.text_color_n));
        }
        else {
            dialogInner.setBackgroundResource(R.drawable.dialog_bg);

            TextView titleView = (TextView) findViewById(R.id.lang_title);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.button_text));
        }

        // LIST ITEMS
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.list);
        // Only RelativeLayout children count as options. Any other child of the list gets no click
        // listener and no theming.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View v = linearLayout.getChildAt(i);
            if (v instanceof RelativeLayout) {
                v.setOnClickListener(this);

                // SET THEMES
                TextView txt = (TextView) ((RelativeLayout) v).getChildAt(0);
                // The selector drawables give the rows their pressed-state backgrounds in each
                // theme.
                if (nightModeOn) {
                    v.setBackgroundResource(R.drawable.btn_lang_item_selector_n);
                    int textColor = ContextCompat.getColor(context, R.color.text_color_n);
                    txt.setTextColor(textColor);
                }
                else {
                    v.setBackgroundResource(R.drawable.btn_lang_item_selector);
                    int textColor = ContextCompat.getColor(context, R.color.app_bg);
                    txt.setTextColor(textColor);
                }
            }

        }
    }
}
