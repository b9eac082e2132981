/*
 * Holds one product search response: a web URL, brand and nature-property lists, and a page of
 * root products, most of them read-only outside the class.
 */
package com.zallelia.model.pojo.product

import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.MultiPagerModel

/**
 * 商品搜索结果
 */
class ProductSearch : HttpBaseResponse() {
    var webUrl: String? = null
        private set
    var brandList: List<Brand>? = null
        private set
    var naturePropList: List<NatureProp>? = null
        private set

    /**
     * Unlike the other fields, the page of results has a public setter, so callers can replace it.
     */
    var pageJson: MultiPagerModel<RootProduct>? = null
}
