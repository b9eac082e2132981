/*
 * Extends the order list entry with carriage, discount, logistics, tracking, user and two
 * payment-phase records, each with a private setter.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.aftersale.OrderDiscountInfo
import com.zallelia.model.pojo.pay.PaymentInfoDTO
import com.zallelia.model.pojo.user.UserDTO

class OrderDetailDTO : OrderListDTO() {
    var orderCarriage: OrderCarriageDTO? = null
        private set
    var orderDiscountInfo: OrderDiscountInfo? = null
        private set
    /**
     * Only this field is typed as MutableList, so callers can add or remove entries on the list
     * they read even though they cannot replace it.
     */
    var orderLogisticsList: MutableList<OrderLogistics>? = null
        private set
    var orderTrackList: List<OrderTrack>? = null
        private set
    var user: UserDTO? = null
        private set
    // 第一笔支付记录
    var firstOrderPaymentPhase: PaymentInfoDTO? = null
        private set
    // 第二笔支付记录
    var secondOrderPaymentPhase: PaymentInfoDTO? = null
        private set
}
