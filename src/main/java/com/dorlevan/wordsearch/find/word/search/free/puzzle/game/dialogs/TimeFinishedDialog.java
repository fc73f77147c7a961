/*
 * Shows the "time is up" dialog, which offers to keep playing through a video, to retry, or to go
 * home, and reports each choice to a listener as a string. onCreate inflates the layout, fills the
 * labels from resources in the saved app language, and shows either the day or the night set of
 * buttons based on the "nightModeOn" preference. Every button sends the resource entry name of its
 * own id to the listener, so the caller tells the choices apart by name. Both video buttons start
 * dimmed and disabled when the dialog is built with videoAvailable false, and enableVideoButtons
 * turns them back on later. setListener must be called before any click or back press, because the
 * listener is used without a null check.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.LocaleHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.SoundPlayer;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

public class TimeFinishedDialog
    extends Dialog
    implements View.OnClickListener {

    /**
     * Reused from LanguageDialog only as a callback that takes one String; here it receives button
     * id names or "finish".
     */
    private LanguageDialog.LanguageListener listener;
    private Context context;
    /**
     * Read only in onCreate; to change the state after the dialog is built, call
     * enableVideoButtons.
     */
    private boolean videoAvailable;

    public TimeFinishedDialog(Context context, boolean videoAvailable) {
        super(context);
        this.context = context;
        this.videoAvailable = videoAvailable;
    }

    /**
     * Undoes the dimming from onCreate on both the day and night video buttons. It looks the views
     * up in the inflated layout, so it needs onCreate to have run (the dialog must have been
     * shown).
     */
    public void enableVideoButtons() {
        View videoBtn = findViewById(R.id.play_video);
        View videoBtnN = findViewById(R.id.play_video_n);
        videoBtn.setAlpha(1.0f);
        videoBtn.setEnabled(true);
        videoBtn.setClickable(true);

        videoBtnN.setAlpha(1.0f);
        videoBtnN.setEnabled(true);
        videoBtnN.setClickable(true);
    }

    public void setListener(LanguageDialog.LanguageListener listener) {
        this.listener = listener;
    }

    /**
     * Back both closes the dialog and reports "finish" to the listener, so the caller handles it
     * like a button choice.
     */
    @Override
    public void onBackPressed() {
        dismiss();
        listener.onSelected("finish");
    }

    @Override
    public void onClick(View v) {
        // The interstitial check and the click sound run for every button, before the listener is
        // told.
        AdManager.maybeShowInterstitial();
        SoundPlayer.playSound(context, R.raw.click);

        // getResourceEntryName returns only the name part of the id, so R.id.retry_n arrives as
        // "retry_n". The day and night buttons for the same action therefore report different
        // strings, for example "home" and "home_n".
        listener.onSelected(context.getResources().getResourceEntryName(v.getId()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be dropped before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.time_finished_dialog);
        // A transparent window background leaves only the layout's own dialog_bg drawable visible
        // around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.TimeLimitDialogAnimation;

        // Uses the language saved in preferences rather than the device locale, so the labels
        // match the rest of the app.
        Resources res = LocaleHelper.getLocalizedResources(context);

        // TITLE
        TextView titleView = (TextView) findViewById(R.id.lang_title);
        titleView.setText(res.getString(R.string.time_is_up));

        // CENTER
        View centerView = findViewById(R.id.center);

        // PLAY VIDEO LABELS
        TextView playVideoLabel = (TextView) findViewById(R.id.play_video_label);
        TextView playVideoLabelN = (TextView) findViewById(R.id.play_video_label_n);

        View playBtn = findViewById(R.id.play_video);
        View playBtnN = findViewById(R.id.play_video_n);

        // disable video button if video not available
        if (!this.videoAvailable) {
            playBtn.setAlpha(0.3f);
            playBtn.setEnabled(false);
            playBtn.setClickable(false);

            playBtnN.setAlpha(0.3f);
            playBtnN.setEnabled(false);
            playBtnN.setClickable(false);
        }

        playVideoLabel.setText(res.getString(R.string.continue_playing));
        playVideoLabelN.setText(res.getString(R.string.continue_playing));

        // RETRY LABELS
        TextView retryLabel = (TextView) findViewById(R.id.retry_label);
        retryLabel.setText(res.getString(R.string.retry));

        // HOME LABELS
        TextView homeLabel = (TextView) findViewById(R.id.home_label);
        homeLabel.setText(res.getString(R.string.home));

        TextView homeLabelN = (TextView) findViewById(R.id.home_label_n);
        homeLabelN.setText(res.getString(R.string.home));

        TextView retryLabelN = (TextView) findViewById(R.id.retry_label_n);
        retryLabelN.setText(res.getString(R.string.retry));

        // BUTTONS
        View retryBtn = findViewById(R.id.retry);
        View retryBtnN = findViewById(R.id.retry_n);
        View homeBtn = findViewById(R.id.home);
        View homeBtnN = findViewById(R.id.home_n);

        // HOURGLASS
        ImageView hourglass = (ImageView) findViewById(R.id.hourglass);

        // THEME
        boolean nightModeOn = PrefsHelper.getBoolean(context, "nightModeOn", false);
        View dialogInner = findViewById(R.id.dialog_inner);
        // Only the _n buttons are made visible in night mode, and only the plain ones in day mode.
        // The other set keeps whatever visibility the layout declares.
        if (nightModeOn) {
            dialogInner.setBackgroundResource(R.drawable.dialog_bg_n);
            centerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.diff_btn_up_n));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.text_color_n));
            playBtnN.setVisibility(View.VISIBLE);
            retryBtnN.setVisibility(View.VISIBLE);
            homeBtnN.setVisibility(View.VISIBLE);

            // hourglass img
            hourglass.setImageResource(R.drawable.hourglass_n);

            // label text colors
            int textColor = ContextCompat.getColor(context, R.color.text_color_n);
            playVideoLabelN.setTextColor(textColor);
            retryLabelN.setTextColor(textColor);
            homeLabelN.setTextColor(textColor);
        }
        else {
            dialogInner.setBackgroundResource(R.drawable.dialog_bg);
            centerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.secondary_color_dark));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.button_text));
            playBtn.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.VISIBLE);
            homeBtn.setVisibility(View.VISIBLE);

            // img
            hourglass.setImageResource(R.drawable.hourglass);

            int textColor = ContextCompat.getColor(context, R.color.app_bg);
            playVideoLabel.setTextColor(textColor);
            retryLabel.setTextColor(textColor);
            homeLabel.setTextColor(textColor);
        }

        // CLICK LISTENERS
        playBtn.setOnClickListener(this);
        retryBtn.setOnClickListener(this);

        playBtnN.setOnClickListener(this);
        retryBtnN.setOnClickListener(this);
        homeBtnN.setOnClickListener(this);
        homeBtn.setOnClickListener(this);

        // Touches outside the dialog no longer close it. Back still goes through the overridden
        // onBackPressed.
        setCancelable(false);
    }
}
