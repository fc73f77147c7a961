/*
 * Base layout for the help pages. Each time it is attached to a window, it loads resources through
 * LocaleHelper into the shared field. It also colors the content background, the two divider lines
 * and the title and text views for night or day mode, read from preferences. Subclasses call this
 * first in their own onAttachedToWindow, then set their icons and strings, relying on resources
 * being set here. The inflated layout must contain the ids title, text, content, line0 and line,
 * or the color calls throw on a null view.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.help;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.LocaleHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

public class HelpPageBase extends RelativeLayout {
    /**
     * Kept for the preference, color and drawable lookups made in this class and its subclasses
     * after construction.
     */
    protected Context context;
    /**
     * Null until the first attach, and reassigned on every attach.
     */
    protected Resources resources;

    public HelpPageBase(Context context) {
        super(context);
        this.context = context;
    }

    public HelpPageBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HelpPageBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        resources = LocaleHelper.getLocalizedResources(context);

        boolean nightMode = PrefsHelper.getBoolean(context, "nightModeOn", false);

        TextView tvTitle = findViewById(R.id.title);
        TextView tvText = findViewById(R.id.text);

        View content = findViewById(R.id.content);
        View line0 = findViewById(R.id.line0);
        View line = findViewById(R.id.line);


        // Night mode uses a black line color; every other color comes from its own night resource.
        if(nightMode){
            int backgroundColor = ContextCompat.getColor(context, R.color.button_text_n);
            int lineColor = ContextCompat.getColor(context, R.color.black);
            int textColor = ContextCompat.getColor(context, R.color.text_color_n);

            content.setBackgroundColor(backgroundColor);
            line0.setBackgroundColor(lineColor);
            line.setBackgroundColor(lineColor);

            tvTitle.setTextColor(textColor);
            tvText.setTextColor(textColor);
        }
        else {
            int backgroundColor = ContextCompat.getColor(context, R.color.light_brown_text);
            int lineColor = ContextCompat.getColor(context, R.color.secondary_color);

            content.setBackgroundColor(backgroundColor);
            line0.setBackgroundColor(lineColor);
            line.setBackgroundColor(lineColor);

            tvTitle.setTextColor(backgroundColor);
            tvText.setTextColor(backgroundColor);
        }
    }
}
