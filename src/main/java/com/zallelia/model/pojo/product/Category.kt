/*
 * Category node that refers to other Category objects through rootCategory and sonCategoryList. It
 * also carries its brands, nature property values and parameter groups.
 */
package com.zallelia.model.pojo.product

import com.zallelia.model.pojo.HttpBaseResponse

class Category() : HttpBaseResponse() {
    var id: Long? = null

    var name: String? = null

    var url: String? = null

    var createTime: Long? = null
        private set

    var updateTime: Long? = null
        private set

    var imageUrl: String? = null

    var categoryUrl: String? = null
        private set

    var deleteFlag: Boolean? = null
        private set

    var rootCategory: Category? = null

    var indexValue: Int? = null

    var brandList: List<Brand>? = null
        private set

    var naturePropList: List<NaturePropValue>? = null
        private set

    var parameterGroupList: List<ParameterGroup>? = null
        private set

    /**
     * The setter is private, so outside code can read this list but cannot replace it.
     */
    var sonCategoryList: List<Category>? = null
        private set
}
