/*
 * A home-page banner in a response, with separate desktop and phone image paths plus a url and
 * text.
 */
package com.zallelia.model.pojo.index

import com.zallelia.model.pojo.HttpBaseResponse

class IndexBanner : HttpBaseResponse() {
    //图片路径
    var imageUrl: String? = null
    //手机端图片路径
    var phoneImageUrl: String? = null
    //地址
    var url: String? = null
    //文字
    var text: String? = null
    //图片类型
    var bannerType: String? = null
}
