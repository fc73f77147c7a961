/*
 * Fills the help page about earning hints as rewards, on top of the base class's shared coloring.
 * It shows the night or day reward icon, colors the hints-left text to match and sets the title
 * and body from the reward strings. The night flag is read again from preferences each time the
 * view is attached.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.help;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

public class HelpPage3 extends HelpPageBase {
    public HelpPage3(Context context) {
        super(context);
        this.context = context;
    }

    public HelpPage3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HelpPage3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        // Runs the base setup first, because it loads the resources used for the title and text
        // below.
        super.onAttachedToWindow();
        boolean nightMode = PrefsHelper.getBoolean(context, "nightModeOn", false);

        // The hint and hints_left ids are the same as on the hints page, so this layout reuses
        // that icon slot for the reward icon.
        ImageView imgHint = findViewById(R.id.hint);
        TextView txtHintsLeft = findViewById(R.id.hints_left);
        if(nightMode) {
            imgHint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.reward_icon_n));
            txtHintsLeft.setTextColor(ContextCompat.getColor(context, R.color.button_text_n));
        } else {
            imgHint.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.reward_icon));
            txtHintsLeft.setTextColor(ContextCompat.getColor(context, R.color.button_text));
        }

        TextView txtTitle = findViewById(R.id.title);
        TextView txtText = findViewById(R.id.text);
        txtTitle.setText(resources.getString(R.string.hint_reward_title));
        txtText.setText(resources.getString(R.string.hint_reward_text));
    }

}
