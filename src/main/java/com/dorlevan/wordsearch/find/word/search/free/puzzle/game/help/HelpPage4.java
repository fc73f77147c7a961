/*
 * Fills the help page about leaderboards and achievements, after the base class has colored the
 * shared views. It picks the night or day illustrations for both images and sets the title and
 * body from the matching localized strings. The night flag is read from preferences on each
 * attach, so the images follow the current setting.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.help;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

public class HelpPage4 extends HelpPageBase{
    public HelpPage4(Context context) {
        super(context);
        this.context = context;
    }

    public HelpPage4(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HelpPage4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        // The base call has to run before the getString calls below, since it is what sets
        // resources.
        super.onAttachedToWindow();
        boolean nightMode = PrefsHelper.getBoolean(context, "nightModeOn", false);

        ImageView imgAchievements = findViewById(R.id.achievements);
        ImageView imgLeaderboards = findViewById(R.id.leaderboards);
        if(nightMode) {
            imgAchievements.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.achievement_help_n));
            imgLeaderboards.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.leaderboards_help_n));
        } else {
            imgAchievements.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.achievement_help));
            imgLeaderboards.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.leaderboards_help));
        }

        TextView txtTitle = findViewById(R.id.title);
        TextView txtText = findViewById(R.id.text);
        txtTitle.setText(resources.getString(R.string.leaderboards_achievements_title));
        txtText.setText(resources.getString(R.string.leaderboards_achievements_text));
    }
}
