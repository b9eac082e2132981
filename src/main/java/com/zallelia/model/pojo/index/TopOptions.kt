/*
 * Groups the home page's top data in one response: banners, intelligence items and Category
 * choices, each a nullable list.
 */
package com.zallelia.model.pojo.index

import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.product.Category

class TopOptions : HttpBaseResponse() {
    /**
     * 顶部banner
     */
    var banners: List<IndexBanner>? = null

    /**
     * 情报列表
     */
    var intelligence: List<Intelligence>? = null

    /**
     * 类型选择
     */
    var classes: List<Category>? = null
}
