/*
 * A response item pairing an id and title with a numeric publishTime.
 */
package com.zallelia.model.pojo.index

import com.zallelia.model.pojo.HttpBaseResponse

class Intelligence : HttpBaseResponse() {
    //id
    var id: Long? = null
    //标题
    var title: String? = null
    //时间
    var publishTime: Long? = null

}
