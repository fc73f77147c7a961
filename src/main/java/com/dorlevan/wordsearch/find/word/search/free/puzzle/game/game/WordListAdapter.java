/*
 * Feeds a list of Word objects to a list view, showing each one in a WordView from the word_item
 * layout with a night or day text color and the pixel size held in textSize. The night flag is
 * read from preferences at construction and again in reloadNightMode, which then redraws. setItems
 * only swaps the list, so refresh must follow it. No row can be clicked or focused.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

import java.util.List;

public class WordListAdapter extends BaseAdapter implements ListAdapter {
    private List<Word> items;
    private Context context;
    private boolean nightMode;

    /**
     * Pixel size read by every getView call; it starts at 0, so set it before rows are drawn and
     * call refresh after changing it.
     */
    public float textSize;

    public WordListAdapter(Context context, List<Word> items) {
        this.context = context;
        this.items = items;
        this.nightMode = PrefsHelper.getBoolean(context, "nightModeOn", false);
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    public void setItems(List<Word> items) {
        this.items = items;
    }

    /**
     * Together with isEnabled returning false for every position, this means no row is selectable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public void reloadNightMode(){
        this.nightMode = PrefsHelper.getBoolean(context, "nightModeOn", false);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.word_item, null);
        }

        // Skips a stale position left over from a longer list replaced by setItems, returning the
        // view without filling it.
        if(position < items.size()) {
            Word item = (Word) getItem(position);

            WordView txtWord = convertView.findViewById(R.id.txt_word);
            txtWord.setWord(item);
            convertView.setFocusable(false);
            txtWord.setFocusable(false);
            txtWord.setTextColor(ContextCompat.getColor(context, nightMode ? R.color.text_color_n : R.color.text_color));
            txtWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
