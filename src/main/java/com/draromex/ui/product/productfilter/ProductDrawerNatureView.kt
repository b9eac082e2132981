/*
 * A drawer filter row that shows one property, either a product attribute's values or the brand
 * list, as a header, a label with the current choice and a list driven by NaturePropertyAdapter.
 * Each load overload copies the incoming values, puts an "all" entry from R.string.all in front,
 * picks the label text from selectId and hands the list to the adapter with an ItemRender. On a
 * click the renderer reports the choice to ProductFilterActivity.ItemSelect and refreshes the
 * label through updateSelectedLabel.
 */
package com.draromex.ui.product.productfilter

import android.content.Context
import android.support.annotation.RequiresApi
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.zallelia.model.pojo.product.Brand
import com.zallelia.model.pojo.product.NatureProp
import com.zallelia.model.pojo.product.NaturePropValue
import com.draromex.R

/**
 * 自定义 item 分类等
 */
class ProductDrawerNatureView : FrameLayout {
    /**
     * Held with a star projection so one field can keep either the attribute renderer or the brand
     * renderer; whichever load first finds it null builds it, and each load casts it back to the
     * element type it gives the adapter.
     */
    private var itemRender: ItemRender<*>? = null

    /**
     * Connects the generic adapter to the row's element type: id gives an item's id, loadItem
     * writes its text into a cell, and itemClick reports a selection with its load flag passed on
     * to ItemSelect.
     */
    interface ItemRender<T> {
        fun id(item: T?): Long?

        fun itemClick(item: T?, load: Boolean = false)

        fun loadItem(textView: TextView?, item: T?)
    }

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

    /**
     * Inflates the row layout into this FrameLayout so every findViewById below resolves against
     * it; all four constructors call this.
     */
    private fun initView() {
        View.inflate(context, R.layout.item_product_drawer_nature, this)
        val nature = findViewById<View>(R.id.select_property) as TextView?
        nature?.setOnClickListener {
            val typePropertyAdapter = ((findViewById<View>(R.id.type_property) as RecyclerView?)?.adapter as? NaturePropertyAdapter<*>)
            // With no adapter yet the click does nothing; otherwise the Boolean from expand()
            // picks sort_all for true or sort_all_default for false, given intrinsic bounds
            // because setCompoundDrawables draws nothing without them.
            when (typePropertyAdapter?.expand() ?: return@setOnClickListener) {
                true -> {
                    val drawable = resources.getDrawable(R.drawable.sort_all)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        (findViewById<View>(R.id.select_property) as TextView).setCompoundDrawables(null, null, drawable, null)
                    }
                }
                false -> {
                    val drawable = resources.getDrawable(R.drawable.sort_all_default)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        (findViewById<View>(R.id.select_property) as TextView).setCompoundDrawables(null, null, drawable, null)
                    }
                }
            }

        }
    }

    /**
     * The header text is set on every call, but nothing else happens when the value list is null
     * or empty; toMutableList copies it so prepending "all" leaves natureProp's list untouched.
     */
    fun load(natureProp: NatureProp, itemSelect: ProductFilterActivity.ItemSelect, selectId: Long? = null) {
        findViewById<TextView>(R.id.property_name)?.text = natureProp.propName
        natureProp.naturePropValueList?.toMutableList()?.let {
            if (it.isNotEmpty()) {
                val all = context.getString(R.string.all)
                it.add(0, NaturePropValue(all))
                // A selectId with no matching value falls back to index 0, the "all" entry; for
                // example selectId 42 absent from the list shows the "all" text.
                val name = if (selectId != null) {
                    it.firstOrNull { value -> value.id == selectId }?.propValue
                            ?: it[0].propValue
                } else {
                    it[0].propValue
                }
                updateSelectedLabel(name)
                // The count includes the prepended "all" entry, so six real values give seven
                // items and show the collapsed arrow, while five values give six and leave the
                // drawable as it was.
                if (it.size > 6) {
                    val drawable = resources.getDrawable(R.drawable.sort_all_default)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        (findViewById<View>(R.id.select_property) as TextView).setCompoundDrawables(null, null, drawable, null)
                    }
                }
                // The renderer and adapter are only built when no renderer exists yet, so a later
                // call on the same view sets the header and label but keeps the adapter from the
                // first call.
                if (itemRender == null) {
                    itemRender = object : ItemRender<NaturePropValue> {
                        override fun id(item: NaturePropValue?): Long? {
                            return item?.id
                        }

                        override fun loadItem(textView: TextView?, item: NaturePropValue?) {
                            textView?.text = item?.propValue
                        }

                        // The selection is reported only when the attribute has an id, but the
                        // label is refreshed either way.
                        override fun itemClick(item: NaturePropValue?, load: Boolean) {
                            natureProp.id?.let {
                                itemSelect.natureClick(it, item?.id, load)
                            }
                            updateSelectedLabel(item?.propValue)
                        }
                    }
                    itemRender?.let { render ->
                        findViewById<RecyclerView?>(R.id.type_property)?.adapter =
                                NaturePropertyAdapter(context, it, render as ItemRender<NaturePropValue>, selectId)
                    }
                }

            }
        }
    }

    /**
     * A null list clears any existing adapter and hides the row; an empty list also hides it but
     * still goes on to install the "all" entry.
     */
    fun load(brandList: List<Brand>?, itemSelect: ProductFilterActivity.ItemSelect, selectId: Long? = null) {
        brandList?.toMutableList()?.let {
            visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            val all = context.getString(R.string.all)
            it.add(0, Brand(all))
            val name = if (selectId != null) {
                it.firstOrNull { it.id == selectId }?.brandName
                        ?: it[0].brandName
            } else {
                it[0].brandName
            }
            updateSelectedLabel(name)
            // When an adapter already exists its data set is swapped in place and resetAll is
            // called, skipping the header, arrow and renderer setup done on the first call.
            val typeProperty = (findViewById<RecyclerView?>(R.id.type_property)?.adapter as? NaturePropertyAdapter<Brand>)
            if (typeProperty != null) {
                typeProperty.dataSet?.clear()
                typeProperty.dataSet?.addAll(it)
                typeProperty.resetAll()
            } else {
                if (itemRender == null) {
                    itemRender = object : ItemRender<Brand> {
                        override fun id(item: Brand?): Long? {
                            return item?.id
                        }

                        override fun loadItem(textView: TextView?, item: Brand?) {
                            textView?.text = item?.brandName
                        }

                        override fun itemClick(item: Brand?, load: Boolean) {
                            itemSelect.brandClick(item?.id, load)
                            updateSelectedLabel(item?.brandName)
                        }
                    }

                }
                findViewById<TextView?>(R.id.property_name)?.setText(R.string.brand)
                if (it.size > 6) {
                    val drawable = resources.getDrawable(R.drawable.sort_all_default)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        (findViewById<View>(R.id.select_property) as TextView).setCompoundDrawables(null, null, drawable, null)
                    }
                }
                itemRender?.let { render ->
                    findViewById<RecyclerView?>(R.id.type_property)?.adapter =
                            NaturePropertyAdapter(context, it, render as ItemRender<Brand>, selectId)
                }
            }
        } ?: let {
            val adapter = (findViewById<RecyclerView?>(R.id.type_property)?.adapter as? NaturePropertyAdapter<*>)
            adapter?.dataSet?.clear()
            adapter?.notifyDataSetChanged()
            visibility = View.GONE
        }

    }

    /**
     * Colours the label one way when the name equals the "all" text and the other way for any real
     * choice; a null name counts as a real choice because it never equals that string.
     */
    internal fun updateSelectedLabel(name: String?) {
        findViewById<TextView>(R.id.select_property)?.text = name
        findViewById<TextView>(R.id.select_property)?.setTextColor(
                context.resources.getColor(
                        if (TextUtils.equals(context.getString(R.string.all), name)) R.color._989898 else R.color._ff702b
                )
        )
    }


    /**
     * Does nothing until a load has set an adapter on the list.
     */
    fun resetStatus() {
        (findViewById<View>(R.id.type_property) as RecyclerView?)?.let { (it.adapter as? NaturePropertyAdapter<*>)?.resetAll() }
    }

}
