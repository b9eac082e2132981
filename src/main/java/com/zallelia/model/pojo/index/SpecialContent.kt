/*
 * A home-page special-content item in a response, tying a title, image paths and url to an
 * optional RootProduct; positionC starts at IndexSpecialEnum.中's value, 6, while indexValue starts
 * at 0.
 */
package com.zallelia.model.pojo.index

import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.enums.IndexSpecialEnum
import com.zallelia.model.pojo.product.RootProduct

class SpecialContent : HttpBaseResponse() {
    //唯一id
    var id: Long? = null
    //标题
    var rootTitle: String? = null
    //路径
    var url: String? = null
    //图片路径
    var imageUrl: String? = null
    //手机图片路径
    var appImageUrl: String? = null
    //图片描述
    var imageDescribe: String? = null
    //位置索引
    var indexValue = 0
    var rootHash: String? = null
    var rootMoreUrl: String? = null
    //商品
    var rootProduct: RootProduct? = null

    //额外定义字段
    var positionC: Int? = IndexSpecialEnum.中.value

}
