/*
 * Holds one word placed in the puzzle: its text, start coordinates, direction, and display flags
 * (highlighted, hinted, revealed, crossed). compareTo sorts words alphabetically with a Collator
 * for the saved app language. equals treats two words as the same if their texts overlap: one text
 * is the reverse of the other, or one text contains the other text or its reverse. Because
 * equality is this loose, hashCode is a constant so that words that are equal always share a hash.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game;

import android.content.Context;
import android.view.View;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

import java.text.Collator;
import java.util.Locale;

public class Word
    implements Comparable<Word> {
    /**
     * A public field that other code reads and writes directly. WordView sets crossed to true when
     * it fades the word out.
     */
    public View view;
    private String text;
    public boolean crossed;
    private Direction direction;
    private int x;
    private int y;

    private boolean highlighted;
    private boolean hinted;
    private boolean revealed;
    private int index;

    private Context context;

    /**
     * The constructor takes y before x, which is the reverse of setX/setY and toString.
     */
    public Word(String text, int y, int x, Direction direction, Context context) {
        this.text = text;
        this.y = y;
        this.x = x;
        this.direction = direction;
        this.context = context;
        revealed = false;
        hinted = false;
        highlighted = false;
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Word other) {
        // A Collator is built on every call from the current language preference. If reading that
        // preference throws, English is used instead.
        Locale currentLocale;

        try {
             currentLocale = new Locale(PrefsHelper.getString(context,
                context.getResources().getString(R.string.pref_key_language), "en"));
        } catch (Exception exception) {
            currentLocale = Locale.ENGLISH;
        }

        Collator stringCollator = Collator.getInstance(currentLocale);
        // Both texts are lower-cased before collation, so case does not decide the order: "apple"
        // sorts before "Banana".
        return stringCollator.compare(this.text.toLowerCase(currentLocale), other.getText().toLowerCase(currentLocale));
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setHinted(boolean hinted) {
        this.hinted = hinted;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setRevealed(boolean revealed) {
        this.revealed = revealed;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (Word.class != obj.getClass())
            return false;

        Word other = (Word) obj;
        // Examples: "CAT" and "TAC" are equal because one reverses the other; "CAT" and "CATS" by
        // containment; "DOG" and "GODS" because "GODS" contains "GOD", the reverse of "DOG".
        String reversedOtherText = new StringBuilder(other.text).reverse().toString();

        if (this.text.equals(reversedOtherText))
            return true;

        if (this.text.contains(other.text))
            return true;

        if (other.text.contains(this.text))
            return true;

        if (this.text.contains(reversedOtherText))
            return true;

        String reversedThisText = new StringBuilder(this.text).reverse().toString();
        if (other.text.contains(reversedThisText))
            return true;

        if (x != other.x)
            return false;

        if (direction != other.direction)
            return false;

        if (y != other.y)
            return false;

        if (this.text == null) {
            if (other.text != null)
                return false;
        }
        else if (!this.text.equals(other.text))
            return false;

        return true;
    }

    public int getIndex() {
        return index;
    }

    public Direction getDirection() {
        return direction;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        // A constant hash matches the overlap-based equals, though every Word lands in the same
        // hash bucket.
        return 0;
    }


    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isHinted() {
        return hinted;
    }

    public boolean isRevealed() {
        return revealed;
    }

    @Override
    public String toString() {
        // The output lists x before y, for example "CAT, x:3, y:5".
        return getText() + ", x:" + getX() + ", y:" + getY();
    }
}
