/*
 * Backs a ViewPager whose pages match a title array, and recycles page views. destroyItem moves a
 * removed view from the working list into a cache. instantiateItem takes from that cache before
 * asking the subclass to build a new view. Subclasses supply creation, rebinding, tag switching
 * and final disposal of views. getItemPosition always returns POSITION_NONE, so each
 * notifyDataSetChanged (from resetTitles and onResume) rebuilds every page.
 */
package com.draromex.ui.order;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallelia.model.CallBack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class OrderPagerAdapter<T> extends PagerAdapter {

  /**
   * Views removed from the pager, kept for reuse in FIFO order; destroy sets this to null.
   */
  protected LinkedList<View> mViewCache = new LinkedList<>();
  /**
   * Views currently handed out by instantiateItem; ergodic exposes this list.
   */
  protected ArrayList<T> workView = new ArrayList<>();

  protected String[] titles;

  protected OrderPagerAdapter(String[] titles) {
    this.titles = titles;
  }

  @Override
  public int getCount() {
    // titles must be non-null here; LoopPagerAdapter overrides this to return 0 for null.
    return titles.length;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    T view;
    if (mViewCache.size() == 0) {
      // A fresh view is built only when nothing is cached, and a null result from the subclass
      // throws at once.
      view = initialItemView(titles[position], position);
      if (view == null) {
        throw new RuntimeException("initialItemView not return a non null view!");
      }
    } else {
      // Takes the oldest cached view; the unchecked cast relies on only T views ever entering the
      // cache.
      view = (T) mViewCache.removeFirst();
      reuseItemView(view, position);
    }
    // Non-image views are tagged with their position.
    if (!(view instanceof ImageView)) {
      ((View) view).setTag(position);
    }
    // The contains check keeps a reused view from being listed twice.
    if (!workView.contains(view)) {
      workView.add(view);
    }
    container.addView((View) view);
    return view;
  }

  public void page(int position, T view) {
    if (titles == null) {
      return;
    }
    switchTag(view, titles[position]);
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    View view = (View) object;
    container.removeView(view);
    // After destroy the cache is null, so removed views are neither cached nor taken off the
    // working list.
    if (!isDestroyed) {
      workView.remove(view);
      mViewCache.add(view);
    }
  }

  protected abstract void switchTag(T view, String title);

  @Override
  public void finishUpdate(@NonNull ViewGroup container) {
    super.finishUpdate(container);
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
    super.restoreState(state, loader);
  }

  protected abstract T initialItemView(String title, int position);

  @Override
  public int getItemPosition(@NonNull Object object) {
    // POSITION_NONE marks every page as stale, so a data change removes all pages through
    // destroyItem and recreates them through instantiateItem.
    return POSITION_NONE;
  }

  protected abstract void reuseItemView(T view, int position);

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  /**
   * Set only by destroy and never cleared.
   */
  private boolean isDestroyed;

  /**
   * Only cached views go to the subclass's destroyItem(T); views still attached and listed in
   * workView are left alone.
   */
  public void destroy() {
    if (mViewCache != null) {
      for (View view : mViewCache) {
        destroyItem((T) view);
      }
      mViewCache.clear();
      mViewCache = null;
    }
    // Set after the cache is dropped, so later destroyItem calls skip the null cache.
    isDestroyed = true;
  }

  protected abstract void destroyItem(T t);

  /**
   * The new titles take effect as pages are rebuilt, because getItemPosition marks all of them
   * stale.
   */
  public void resetTitles(String[] newTitles) {
    titles = newTitles;
    notifyDataSetChanged();
  }

  public void onResume() {
    notifyDataSetChanged();
  }

  public void ergodic(CallBack<List<T>> callBack){
    // Passes the live list itself, so the callback sees later additions and removals.
    callBack.onSuccess(workView);
  }
}
