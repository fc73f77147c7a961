/*
 * Builds its list in code during onCreate. For each entry of R.array.language_codes it adds a
 * padded, clickable RelativeLayout whose tag holds the code and whose TextView shows that
 * language's own name. A click plays the click sound and passes the tag to the listener given
 * through setListener, and the dialog does not dismiss itself. Other dialogs reuse the same
 * listener interface to report their own string choices.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.Locale;

/**
 * Dialog listing the app's languages, one item per R.array.language_codes entry, each named in its
 * own language. It reports the chosen code through the listener and stays open until the listener
 * closes it.
 */
public class LanguageDialog
    extends Dialog
    implements View.OnClickListener {

    /**
     * A callback that receives a string choice; in this dialog the string is a language code.
     */
    public interface LanguageListener {
        void onSelected(String value);
    }

    private LanguageListener listener;
    /**
     * Kept for resources, preferences and sounds in onCreate and onClick.
     */
    private Context context;

    public LanguageDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must be set before any item is clicked, because onClick calls the listener without a null
     * check.
     */
    public void setListener(LanguageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        AdManager.maybeShowInterstitial();
        SoundPlayer.playSound(context, R.raw.click);

        // The tag set on each item in onCreate is the language code, so the listener receives, for
        // example, "fr".
        listener.onSelected((String) v.getTag());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.language_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.TimeLimitDialogAnimation;

        TextView titleView = (TextView) findViewById(R.id.lang_title);
        // The title is read in the saved language through LocaleHelper.
        titleView.setText(LocaleHelper.getLocalizedResources(context).getString(R.string.language));

        // THEME
        boolean nightModeOn = PrefsHelper.getBoolean(context, "nightModeOn", false);
        findViewById(R.id.dialog_inner).setBackgroundResource(nightModeOn ? R.drawable.dialog_bg_n : R.drawable.dialog_bg);
        titleView.setTextColor(ContextCompat.getColor(context, nightModeOn ? R.color.text_color_n : R.color.button_text));

        // LIST ITEMS
        LinearLayout list = (LinearLayout) findViewById(R.id.list);
        // 12dp is converted to pixels for this display. It is used for each item's inner padding
        // and, halved, for its top margin.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        // One item is added per code, in array order.
        for (String code : context.getResources().getStringArray(R.array.language_codes)) {
            RelativeLayout item = new RelativeLayout(context);
            item.setTag(code);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(this);
            item.setBackgroundResource(nightModeOn ? R.drawable.btn_lang_item_selector_n : R.drawable.btn_lang_item_selector);

            Locale locale = new Locale(code);
            TextView txt = new TextView(context);
            // A Locale built from a code names itself; for example, "de" shows as "Deutsch".
            txt.setText(locale.getDisplayLanguage(locale));
            txt.setGravity(Gravity.CENTER);
            txt.setTextColor(ContextCompat.getColor(context, nightModeOn ? R.color.text_color_n : R.color.app_bg));
            item.addView(txt, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Half the padding, 6dp, goes above each item to space the items apart.
            params.topMargin = padding / 2;
            list.addView(item, params);
        }
    }
}
