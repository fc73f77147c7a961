/*
 * A TextView that shows one Word and, once the word is revealed, strikes it through and fades it
 * to 20% opacity. setWord sets the text, then either fades the word through crossOut or clears the
 * strike through resetStrike. onDraw adds the strike flag whenever the word is revealed and
 * otherwise returns the view to full opacity. pendingStrike lets a view that is given an
 * already-crossed word fade at once on its next draw, with no animation.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class WordView
    extends AppCompatTextView {

    private Word word;
    /**
     * Set by resetStrike and cleared by crossOut or by the next onDraw.
     */
    private boolean pendingStrike;

    public WordView(Context context) {
        super(context);
    }

    public WordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void crossOut() {
        // A word that is already revealed and crossed only needs a redraw; it is not faded a
        // second time.
        if (word != null && word.isRevealed() && word.crossed) {
            pendingStrike = false;
            invalidate();
            return;
        }
        if (word != null) {
            pendingStrike = false;
            word.crossed = true;
            // Fades over 300 ms; the strike line itself is added in onDraw.
            animate().alpha(0.2f).setDuration(300).start();
        }
    }

    public void resetStrike() {
        pendingStrike = true;
        // Clears the strike flag. onDraw sets it again if the word is revealed.
        setPaintFlags(getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (word != null && word.isRevealed()) {
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            super.onDraw(canvas);

            if (pendingStrike && word.crossed && word.isRevealed()) {
                // A zero duration applies the faded state at once, for a view given an
                // already-crossed word.
                animate().alpha(0.2f).setDuration(0).start();
                pendingStrike = false;
            }
        }
        else {
            pendingStrike = false;
            // Words that are not revealed go back to full opacity, which undoes any fade left from
            // an earlier word.
            animate().alpha(1f).start();
            super.onDraw(canvas);
        }
    }

    public void setWord(Word word) {
        this.word = word;
        if (word != null) {
            setText(word.getText());

            // A revealed word not yet crossed gets the animated cross-out; every other word
            // resets, and onDraw then picks its look.
            if (word.isRevealed() && !word.crossed) {
                crossOut();
            }
            else {
                resetStrike();
            }
        }
    }

}
