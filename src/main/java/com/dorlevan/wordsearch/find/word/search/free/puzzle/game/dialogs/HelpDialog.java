/*
 * Shows help pages in a swipeable pager inside a title-less dialog. onCreate inflates four page
 * layouts, passes them to HelpPagerAdapter and sets the pager's background from the night-mode
 * preference.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.help.HelpPagerAdapter;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's help: the pages HelpPage2..5 in a ViewPager, swiped through.
 */
public class HelpDialog extends Dialog {
    /**
     * Kept so onCreate can inflate the pages and read preferences.
     */
    private Activity activity;

    public HelpDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help_dialog);
        // The window is made transparent so only the pager's own background drawable shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.TimeLimitDialogAnimation;

        LayoutInflater inflater = LayoutInflater.from(activity);
        List<View> pages = new ArrayList<>();
        for (int layout : new int[]{R.layout.help_page_2, R.layout.help_page_3, R.layout.help_page_4, R.layout.help_page_5}) {
            // Pages are inflated with no parent, since the pager adapter adds the views itself.
            pages.add(inflater.inflate(layout, null));
        }
        HelpPagerAdapter adapter = new HelpPagerAdapter();
        adapter.setViews(pages);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The background follows the same "nightModeOn" key and default as the other screens, and
        // it is read once when the dialog is created.
        pager.setBackgroundResource(PrefsHelper.getBoolean(activity, "nightModeOn", false) ? R.drawable.dialog_bg_n : R.drawable.dialog_bg);
        pager.setAdapter(adapter);
    }
}
