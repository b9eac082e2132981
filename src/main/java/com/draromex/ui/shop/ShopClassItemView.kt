/*
 * Renders one top-level shop category as a title above a grid that holds one ShopClassItemInView
 * per child category. load rebuilds the grid from scratch and sizes each child, and the grid
 * itself, through Adaptation percentages.
 */
package com.draromex.ui.shop

import android.content.Context
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.widget.FrameLayout

import com.zallelia.model.pojo.shop.ShopCategory
import com.zallelia.widget.util.Adaptation
import com.draromex.R
import kotlinx.android.synthetic.main.item_view_shop_class.view.*

class ShopClassItemView : FrameLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        initView()

    }

    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {

        initView()
    }

    private fun initView() {
        inflate(context, R.layout.item_view_shop_class, this)
    }

    fun load(classes: ShopCategory, shopId: Long) {
        title?.text = classes.catName
        // Clearing first keeps repeated load calls on the same view from stacking old children.
        grid?.removeAllViews()
        if (classes.sonShopCategoryList !== null)
        for (j in classes.sonShopCategoryList!!) {
            val view = ShopClassItemInView(context)
            // Each child receives this category as its parent plus its own copy of the full child
            // list, so every cell offers all siblings in the filter screen.
            view.load(j,shopId,classes,classes.sonShopCategoryList?.toList())
            grid.addView(view)
            Adaptation.getInstance().setSideLengthPercent(view, 41.3f, 4690)
            Adaptation.getInstance().setMarginsPercent(view, -4692, 1.33f, true);
            Adaptation.getInstance().setMarginsPercent(view, -4693, 1.33f, true);
        }
        Adaptation.getInstance().setMarginsPercent(grid, -4692, 2.66f, true)
    }
}
