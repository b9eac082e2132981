/*
 * A titled home-page section response; specialContents is a val initialized to null, so it has no
 * setter.
 */
package com.zallelia.model.pojo.index

import com.zallelia.model.pojo.HttpBaseResponse

class SpecialResponse : HttpBaseResponse() {
    //标题
    var title: String? = null
    //更多链接
    var moreUrl: String? = null
    var type: String? = null
    val specialContents: List<SpecialContent>? = null

}
