/*
 * A response wrapper whose datas field holds a ResponseList of generic HttpBaseResponse items.
 */
package com.zallelia.model.pojo.index

import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.ResponseList

class SpecialDeal : HttpBaseResponse() {
    var datas: ResponseList<HttpBaseResponse>? = null

}
