/*
 * Builds the product search query for a product list screen as a string map, from the view's
 * selections and from user changes to sort, keyword, category, brand, properties and sale filters.
 * The filter setters only edit params, and setSort can also trigger a refresh. loadProducts adds
 * paging to params and sends them to the shop or general product source. It then routes the result
 * back to the view. categoryChanged makes brand and property options reach the view only on the
 * first result after a category change or reload.
 */
package com.draromex.ui.product.productfilter

import android.text.TextUtils
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.enums.SearchSort
import com.zallelia.model.pojo.product.ProductSearch
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import javax.inject.Inject

@ActivityScoped
class ProductFilterPresenter @Inject constructor() : ProductFilterContract.Presenter() {
    /**
     * Query parameters sent as-is to the model; a null filter value removes its key instead of
     * storing an empty string.
     */
    val params: MutableMap<String, String> = mutableMapOf()
    /**
     * Next page index to request; loadProducts resets it to 0 for a fresh load and increments it
     * after each successful callback.
     */
    var page = 1
    var size = 10
    var categoryChanged = true
    override fun currSort(): String {
        return params["sort"] ?: ""
    }

    override fun sortStr(sort: Int): String {
        return mView?.getString(
            when (sort) {
                SearchSort.NEWS.value -> R.string.search_sort_new
                SearchSort.PRICE.value -> R.string.search_sort_price
                SearchSort.HOT.value -> R.string.search_sort_hot
                else -> R.string.empty
            }
        ) ?: ""
    }

    /**
     * Returns whether params changed. Picking the sort already in params returns false, unless it
     * is a price sort, which flips between the asc and desc price strings. A sort with no matching
     * string clears an existing sort and returns true, or returns false if none was set.
     */
    override fun setSort(sort: Int, refresh: Boolean): Boolean {
        var str = sortStr(sort)
        val preStr = params["sort"]
        if (str.isNotEmpty()) {
            if (TextUtils.equals(preStr, str)){
                // Selecting the price sort again toggles between ascending and descending
                if (str.contains("price")){
                    str = mView!!.getString(
                        if(str.contains("desc")){
                            R.string.search_sort_price_asc
                        }else{
                            R.string.search_sort_price_desc
                        })
                }else{
                    return false
                }
            }
            params["sort"] = str
            if (refresh) {
                mView?.refresh()
            }
            return true
        } else {
            return if (preStr == null || preStr.isEmpty()) {
                false
            } else {
                params.remove("sort")
                if (refresh) {
                    mView?.refresh()
                }
                true
            }
        }
    }

    override fun setWord(word: String?) {
        if (word != null) {
            params["keyword"] = word
        } else {
            params.remove("keyword")
        }
    }

    override fun setCategory(cateGoryId: Long?) {
        // The sort is saved first because restoreBaseFilters clears the whole map, and it is put
        // back at the end.
        val str = params["sort"]
        if (cateGoryId != null) {
            restoreBaseFilters()
            categoryChanged = true
            // Shop mode stores the category under a different key, so the same id filters shop
            // categories instead of general ones.
            val key = if (mView?.shop() == true) "shopCategoryId" else "categoryId"
            params[key] = cateGoryId.toString()
        } else {
            val key = if (mView?.shop() == true) "shopCategoryId" else "categoryId"
            params.remove(key)
        }
        if (str != null && str.isNotEmpty()) {
            params["sort"] = str
        }
    }

    override fun setSaleStatus(saleStatus: String?) {
        if (saleStatus != null) {
            params["saleStatus"] = saleStatus
        } else {
            params.remove("saleStatus")
        }
    }

    override fun setBrand(brandId: Long?) {
        if (brandId != null) {
            params["brand_id"] = brandId.toString()
        } else {
            params.remove("brand_id")
        }
    }

    override fun setSaleType(saleType: String?) {
        if (saleType != null) {
            params["saleType"] = saleType
        } else {
            params.remove("saleType")
        }
    }

    /**
     * A null parent id is ignored. Each parent property holds at most one selected value, under
     * the key prop_<parentId>.
     */
    override fun setPropId(parentPropId: Long?, propId: Long?) {
        if (parentPropId != null) {
            if (propId != null) {
                params["prop_$parentPropId"] = propId.toString()
            } else {
                params.remove("prop_$parentPropId")
            }
        }
    }


    // Clears all filters except keyword, sale status and sale type
    private fun restoreBaseFilters() {
        val key = params["keyword"]
        val saleStatus = params["saleStatus"]
        val saleType = params["saleType"]
        val sort = params["sort"]
        params.clear()
        setWord(key)
        setSaleStatus(saleStatus)
        setSaleType(saleType)
    }

    /**
     * Both entry points end in a view refresh. reload also clears params and marks the category as
     * changed, so brand and property options are delivered again.
     */
    override fun initFirst() {
        applyViewFilters()
    }

    override fun reload() {
        categoryChanged = true
        params.clear()
        applyViewFilters()
    }

    private fun applyViewFilters() {
        (mView?.selectCId()?.takeIf { it != -1L } ?: mView?.categories()?.takeIf {
            !it.isEmpty()
        }?.get(0)?.id).let {
            setCategory(it)
        }
        mView?.brandSId()?.let {
            setBrand(it)
        }
        mView?.selectNatures()?.forEach { t, u ->
            setPropId(t, u)
        }
        mView?.sortString()?.let {
            if (it.isNotEmpty()) {
                params["sort"] = it
            }
        }
        // Sale status is copied only when a sale type is present.
        mView?.saleType()?.let {
            params["saleType"] = it.toString()
            mView?.saleStatus()?.let {
                params["saleStatus"] = it.toString()
            }
        }
        // The keyword is applied even when null, which removes any earlier keyword.
        mView?.key().let {
            setWord(it)
        }
        mView?.refresh()
    }


    override fun loadProducts(loadMore: Boolean) {
        // For example, a fresh load sends page 0, and success sets page to 1, so the next load
        // more sends page 1.
        page = if (loadMore) page else 0
        params["page"] = page.toString()
        params["size"] = size.toString()
        val callback = object : CallBack<ProductSearch>() {
            override fun onSuccess(t: ProductSearch) {
                if (t.isSuccess) {
                    mView?.refreshShare(t.webUrl)
                    t.pageJson?.let { pageJson ->
                        pageJson.content?.let { list ->
                            if (list.isEmpty()) {
                                // True only on the first page, letting the view tell an empty
                                // result from the end of paging.
                                mView?.empty(page == 0)
                            } else {
                                // The second argument is true when the rows are appended to an
                                // existing list.
                                mView?.onGetProducts(list, page != 0)
                            }
                            if (categoryChanged) {
                                categoryChanged = false
                                mView?.onGetBrandAndNatureProp(t.brandList, t.naturePropList)
                            }
                            mView?.requestError()
                        }
                    }
                } else {
                    // An unsuccessful response is shown as empty without the first-page flag, and
                    // page is still incremented below.
                    mView?.empty(false)
                }
                page += 1
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.requestError()
            }
        }
        if (mView?.shop() == true) {
            // With no shop id from the view, -1 is sent as the shop id.
            model?.loadShopProducts(mView?.shopId() ?: -1, params, callback)
        } else {
            model?.loadProducts(params, callback)
        }

    }
}
