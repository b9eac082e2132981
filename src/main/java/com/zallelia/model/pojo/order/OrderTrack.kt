/*
 * One tracking entry, tied to an order by orderId, with its TrackStatus and creation time.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse

class OrderTrack : HttpBaseResponse() {
    var id: Long? = null
    var createTime: Long? = null
    var orderId: Long? = null
    var trackStatus: TrackStatus? = null
}
