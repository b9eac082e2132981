/*
 * Shows one shop subcategory as a tappable label that opens the product filter screen.
 * ShopClassItemView calls load for each child of a parent category, passing that parent and the
 * sibling list, and load turns them into the filter screen's category choices.
 */
package com.draromex.ui.shop

import android.content.Context
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.widget.FrameLayout

import com.zallelia.model.pojo.product.Category
import com.zallelia.model.pojo.shop.ShopCategory
import com.draromex.R
import com.draromex.ui.product.productfilter.ProductFilterActivity
import kotlinx.android.synthetic.main.item_view_shop_select_class.view.*

class ShopClassItemInView : FrameLayout {
    // Every constructor calls initView, so the layout is inflated whichever constructor the
    // framework uses.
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
        inflate(context, R.layout.item_view_shop_select_class, this)

    }

    // Returns this so the caller can create and load the view in one expression.
    fun load(category: ShopCategory,shopId:Long,parentClass: ShopCategory,scates:List<ShopCategory>?=null): ShopClassItemInView {
        category_root?.tag = category
        category_root?.text = category.catName
        // Siblings are copied into Category entries in their given order; with null scates the
        // list ends up holding only the All entry.
        val categoryList = ArrayList<Category>()
        scates?.forEach {
             val category =  Category()
                category.id = it.id
                category.name = it.catName
                categoryList.add(category)
        }
        // "All" entry for the parent class goes first
        val allCategory = Category()
        allCategory.id = parentClass.id
        allCategory.name = context.getString(R.string.all)
        // Example: three siblings give a list of four, with All holding the parent's id at index 0
        // and the three siblings after it.
        categoryList.add(0,allCategory)
        category_root?.setOnClickListener {
            // The clicked category comes from the tag set at the top of load, and its id is passed
            // on together with the shop id and the built list.
            val category = it.tag as? ShopCategory
            if (category != null) {
                context.startActivity(ProductFilterActivity.Companion.newIntent(context,
                        categoryList,
                         null,
                        shopId,
                        category.id
                ))
            }
        }
        return this
    }


}
