/*
 * Shows a product's images as swipeable pages, one PagerImageView per ProductImage, and opens a
 * full-screen photo screen when a page is tapped. The images list drives getCount and the URL each
 * page loads, while imageUrls is a parallel list of URL strings rebuilt from it and handed to the
 * photo screen. destroyItem clears each removed view's Glide load and queues the view in
 * recycledViews, and instantiateItem takes from that queue before creating a new view. currentPage
 * changes only through page(), so the host must call it on page changes for a tap to open the
 * viewer at the shown index. Once destroy() runs, removed views are no longer queued.
 */
package com.draromex.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v4.view.PagerAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zallelia.framework.log.Logger;
import com.zallelia.model.pojo.product.ProductImage;
import com.zallelia.widget.util.Adaptation;
import com.zallelia.widget.util.TransitionHelper;
import com.draromex.R;
import com.draromex.ui.PhotoActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @class describe 产品滑动ViewpagerAdapter
 */
public class ProductDetailPagerAdapter extends PagerAdapter {

    /**
     * The runtime class name serves as the log tag for the instantiate and destroy traces.
     */
    private final String tag = getClass().getName();

    public final class ViewHolder {
        public ImageView banner;
    }

    private Context context;
    /**
     * Set only by destroy(); after that, destroyItem stops adding views to the reuse queue.
     */
    private boolean destroyed;
    private SparseIntArray pagePositions;

    /**
     * Detached page views waiting for reuse: instantiateItem takes from the front, destroyItem
     * appends at the back, and destroy() empties the queue and sets it to null.
     */
    private LinkedList<View> recycledViews = null;

    /**
     * Source of getCount and of the URL each page loads. addPictures calls addAll on this same
     * reference, so the list passed to the constructor is changed too.
     */
    private List<ProductImage> images;

    /**
     * URL strings in the same order as images. This list is sent to the photo screen as its
     * gallery, and it is always created as an ArrayList, which is what the cast in openPhoto
     * relies on.
     */
    private List<String> imageUrls = null;

    /**
     * Last page index reported through page(). It starts at 0 and picks where the photo screen
     * opens.
     */
    private int currentPage = 0;


    /**
     * Copies each image's URL into imageUrls up front. A null images list leaves imageUrls empty
     * and getCount at 0.
     */
    public ProductDetailPagerAdapter(List<ProductImage> images, Context context) {
        this.pagePositions = new SparseIntArray();
        this.context = context;
        this.images = images;
        this.recycledViews = new LinkedList<View>();
        imageUrls = new ArrayList<>();
        // Because the null check is in the loop condition, a null list runs zero iterations
        // instead of throwing.
        for (int i = 0; images != null && i < images.size(); i++) {
            imageUrls.add(images.get(i).getImageUrl());
        }
    }


    /**
     * Appends and refreshes only when both the current and the incoming lists are non-null. For
     * example, 3 images plus 2 added gives a count of 5, and imageUrls is rebuilt to 5 entries.
     */
    public void addPictures(List<ProductImage> images) {
        if (this.images != null && images != null) {
            this.images.addAll(images);
            notifyDataSetChanged();
        }
        if (imageUrls != null) {
            // The rebuild runs even when nothing was appended, so imageUrls always ends up
            // matching this.images in length and order.
            imageUrls.clear();
            for (int i = 0; this.images != null && i < this.images.size(); i++) {
                imageUrls.add(this.images.get(i).getImageUrl());
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is keyed by its View, because instantiateItem returns the same view it adds to
        // the container.
        return view == object;
    }

    /**
     * 1.instantiateItem(ViewGroup container, int position)
     * 这个方法用来实例化页卡，也就是你所翻进的界面，这个函数中第一个参数就是ViewPager，第二个参数为该Item的位置
     * <p>
     * 2.destroyItem(ViewGroup container, int position, Object object)
     * 这个方法是销毁页卡，我们在滑动viewPager的时候就可以发现，滑动的时候会生成多个View,而往左滑动或者是往
     * 右滑动久了滑出去的界面就需要销毁了，防止越来越卡
     * <p>
     * 3.isViewFromObject(View view, Object object)
     * <p>
     * 系统中已经解释了，是翻页动画显示的时候需调用的，实际使用时会发现，如果object返回始终为PagerView的话，只显示一个页面（清空动画）
     * <p>
     * 4.setPrimaryItem(ViewGroup container, int position, Object object)
     * <p>
     * 当前页卡选择改变的时候调用
     * <p>
     * <p>
     * getItemPosition(Object object)：
     * <p>
     * 这个方法返回该Item的位置，而我们调用不同的方法的时候调用这个会有一个值。POSITION_UNCHANGED时，该pager不会刷新
     * POSITION_NONE时会刷新整个View
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Logger.e(tag, "instantiateItem: " + position);
        View v;

        // Reuses a queued view if there is one, otherwise builds a new one. A reused view keeps
        // its old layout params and click listener, and both are overwritten below.
        if (recycledViews.size() == 0) {
            v = new PagerImageView(container.getContext());
        } else {
            v = recycledViews.removeFirst();
        }

        PagerImageView pagerImageView = (PagerImageView) v;
        // The view loads the new URL. Any earlier Glide request on a recycled view was cleared in
        // destroyItem.
        pagerImageView.loadImage(images.get(position).getImageUrl());

        // Transition names exist only from API 21. Only page 0 gets a name, built from the shared
        // format string and its URL. Every other page is set to an empty name so a recycled view
        // cannot keep page 0's name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (position == 0) {
                pagerImageView.getImageView().setTransitionName(String.format(container.getContext().getString(R.string.image_transation_name),images.get(position).getImageUrl()));
            } else {
                pagerImageView.getImageView().setTransitionName("");
            }
        }

        // The view must be attached before getLayoutParams, because addView supplies the
        // container's default params to a new view that has none. The height is then set to the
        // screen width.
        container.addView(v);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = Adaptation.getInstance().getScreenWidth();
        v.setLayoutParams(params);
        // The lambda captures this page's position. openPhoto uses it only for the transition name
        // and takes the start index from currentPage.
        v.setOnClickListener(view -> openPhoto(container, position, view));
        return v;
    }

    /**
     * Starts the photo screen with every URL, opening at currentPage, and shares the tapped page's
     * ImageView under a name built the same way as in instantiateItem. It returns without
     * navigating when currentPage is not below the URL count, for example currentPage 3 with 3
     * URLs.
     */
    private void openPhoto(@NonNull ViewGroup container, int position, View view) {
        if (null == imageUrls || !(currentPage < imageUrls.size())) {
            Logger.e("pagerCs", "curr: " + currentPage + " urlsize: " + imageUrls.size());
            return;
        }
        Intent intent = PhotoActivity.Companion.newIntent(context, (ArrayList) imageUrls, currentPage);
        TransitionHelper.INSTANCE.startScene(context,
                intent,
                Pair.create(((PagerImageView) view).getImageView(), String.format(container.getContext().getString(R.string.image_transation_name), imageUrls.get(position))));

    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Logger.e(tag, "destroyItem: " + position);
        View view = (View) object;
        container.removeView(view);

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        Glide.with(view).clear(view);

        // destroy() sets the queue to null, so this flag keeps destroyItem from appending to it.
        if (!destroyed) {

            recycledViews.add(view);
        }

    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The inherited default is POSITION_UNCHANGED, so notifyDataSetChanged adds new pages but
        // does not rebuild pages that already exist.
        return super.getItemPosition(object);
    }

    /**
     * Records the visible index used by openPhoto. Its range is not checked here, only in
     * openPhoto.
     */
    public void page(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 回收所有资源
     */
    public void destroy() {

        // Releases only the queued views. Pages still attached to the pager are cleaned up by
        // destroyItem when the pager removes them.
        if (recycledViews != null) {

            // An exception stops the loop partway through, but the queue is still cleared and set
            // to null below.
            try {
                for (int i = 0; i < recycledViews.size(); ++i) {
                    View v = recycledViews.get(i);
                    Glide.with(v).clear(v);

                    this.releaseViews(v);
                    v.destroyDrawingCache();
                }
            } catch (Exception e) {
                Logger.e("pager", "exception");
            }

            recycledViews.clear();
            recycledViews = null;
        }

        destroyed = true;
    }

    /**
     * Walks the view tree, clearing background callbacks and emptying each ViewGroup after its
     * children. AdapterView is skipped because its removeAllViews throws
     * UnsupportedOperationException.
     */
    private void releaseViews(View v) {
        if (v == null)
            return;
        //释放有关的背景资源
        if (v.getBackground() != null) {
            v.getBackground().setCallback(null);
        }
        //如果是组件，则递归释放有关的资源
        if (v instanceof ViewGroup && (!(v instanceof AdapterView<?>))) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                releaseViews(vg.getChildAt(i));
            }

            vg.removeAllViews();
        }
    }
}
