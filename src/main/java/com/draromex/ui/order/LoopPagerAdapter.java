/*
 * Turns OrderPagerAdapter into a wrap-around pager. Whenever titles exist it reports
 * Integer.MAX_VALUE pages and maps each pager position back onto the title array with a modulo.
 * Titles, tags and item creation all use that mapped index. View recycling still goes through the
 * inherited cache and working list.
 */
package com.draromex.ui.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public abstract class LoopPagerAdapter<T> extends OrderPagerAdapter<T> {

    protected LoopPagerAdapter(String[] titles) {
        super(titles);
    }

    // Practically endless pages that cycle through the titles.
    @Override public int getCount() {
        return titles == null || titles.length == 0 ? 0 : (Integer.MAX_VALUE);
    }

    @Override public void page(int position, T view) {
        // Only null is checked here; with an empty array getPageTitle returns an empty string,
        // which is then passed to switchTag.
        if (titles == null) return;
        switchTag(view, String.valueOf(getPageTitle(position)));
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
        String tar = "";
        if (titles != null && titles.length != 0) {
            // Worked example: with 3 titles, position 7 gives 7 % 3 = 1, so the second title is
            // used.
            int pos = position % titles.length;
            tar = titles[pos >= titles.length ? 0 : pos];
        }
        return tar;
    }

    /**
     * Maps a pager position to a title index; for example, position 10 with 4 titles gives 2.
     */
    private int getRealPosition(int position) {
        return titles == null || titles.length == 0 ? 0 : (position % titles.length);
    }

    @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        int pos = getRealPosition(position);
        // A new view is built only when the cache filled by destroyItem is empty; otherwise the
        // oldest cached view is rebound to the mapped index.
        if (mViewCache.size() == 0) {
            view = (View) initialItemView(titles[pos], pos);
            if (view == null) {
                throw new RuntimeException("initialItemView not return a non null view!");
            }
        } else {
            view = mViewCache.removeFirst();
            reuseItemView((T) view, pos);
        }
        // The tag holds the mapped index, not the raw pager position, so it stays within the title
        // range.
        if (!(view instanceof ImageView)) {
            view.setTag(pos);
        }
        if (!workView.contains(view)) {
            workView.add((T) view);
        }
        container.addView(view);
        return view;
    }
}
