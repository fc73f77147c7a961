/*
 * Fills the sign-in and sign-out help page. After the base class's shared coloring it shows the
 * night or day sign-out image and sets the title and body from the sign-in/out strings.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.help;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

public class HelpPage5 extends HelpPageBase {
    public HelpPage5(Context context) {
        super(context);
        this.context = context;
    }

    public HelpPage5(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HelpPage5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        // Base setup first; it provides the resources read below.
        super.onAttachedToWindow();
        boolean nightMode = PrefsHelper.getBoolean(context, "nightModeOn", false);

        ImageView imgSignOut = findViewById(R.id.img);
        imgSignOut.setImageDrawable(ContextCompat.getDrawable(context, nightMode?R.drawable.sign_out_n:R.drawable.sign_out));

        TextView txtTitle = findViewById(R.id.title);
        TextView txtText = findViewById(R.id.text);
        txtTitle.setText(resources.getString(R.string.gpg_sign_in_out_title));
        txtText.setText(resources.getString(R.string.gpg_sing_in_out_text));
    }
}
