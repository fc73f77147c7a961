/*
 * Fills the help page about hints. The base class first applies the shared night or day colors and
 * loads the resources field. This class then picks the night or day hint icon and hints-left text
 * color and sets the title and body from the hints strings. The night flag is read from
 * preferences on every attach, so a changed setting shows the next time the page is attached.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.help;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

public class HelpPage2 extends HelpPageBase {
    public HelpPage2(Context context) {
        super(context);
        this.context = context;
    }

    public HelpPage2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HelpPage2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        // Must come first: the base call assigns resources, which the getString calls below read,
        // and it is null before the first attach.
        super.onAttachedToWindow();
        boolean nightMode = PrefsHelper.getBoolean(context, "nightModeOn", false);

        ImageView imgHint = findViewById(R.id.hint);
        TextView txtHintsLeft = findViewById(R.id.hints_left);
        if(nightMode) {
            imgHint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.hint_icon_n));
            txtHintsLeft.setTextColor(ContextCompat.getColor(context, R.color.button_text_n));
        } else {
            imgHint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.hint_icon));
            txtHintsLeft.setTextColor(ContextCompat.getColor(context, R.color.button_text));
        }

        TextView txtTitle = findViewById(R.id.title);
        TextView txtText = findViewById(R.id.text);
        txtTitle.setText(resources.getString(R.string.hints_title));
        txtText.setText(resources.getString(R.string.hints_text));
    }
}
