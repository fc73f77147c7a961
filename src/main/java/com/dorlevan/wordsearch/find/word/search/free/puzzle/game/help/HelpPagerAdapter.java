/*
 * Shows a list of prebuilt page views in a ViewPager. setViews copies the given views into the
 * adapter's own list, and the pager adds and removes those same instances as pages come and go.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.help;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HelpPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public int getItemPosition(Object object)   {
        // Reporting every page as gone makes the pager rebuild all its pages each time setViews
        // calls notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setViews(List<View> v){
        views.clear();
        // A null or empty argument leaves the adapter with no pages.
        if(v != null && !v.isEmpty()) views.addAll(v);
        notifyDataSetChanged();
    }
}
