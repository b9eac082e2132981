/*
 * Summary of one order whose equality and hash depend only on its id; most fields have private
 * setters, while enableCancel, orderNo, orderStatus and orderStatusE can be assigned from outside.
 */
package com.zallelia.model.pojo.order

import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.shop.ShopDTO

/**
 * Open so that OrderDetailDTO and OrderShopListDTO can extend it and inherit this equality.
 */
open class OrderListDTO : HttpBaseResponse() {
    var id: Long? = null
        private set
    var afterSaleNo: String? = null
        private set
    var afterSaleStatus: Int? = null
        private set
    var afterSaleStatusE: String? = null
        private set
    var buyerWords: String? = null
        private set
    var cancelReason: String? = null
        private set
    var cancelType: Int? = null
        private set
    var cancelTypeE: String? = null
        private set
    var enableCancel: Boolean? = null
    var carriageFee: Double? = null
        private set
    var createTime: Long? = null
        private set
    var lastSaleEndDate: Long? = null
        private set
    var lastSaleStartDate: Long? = null
        private set
    var orderNo: Long? = null
    var orderRemark: String? = null
        private set
    var orderStatus: Int? = null
    var orderStatusE: String? = null
    //实际支付的总费用
    var actualPayPrice: Double? = null
        private set
    //第一笔支付的费用
    var priceFirstPhase: Double? = null
        private set
    //第二笔支付的费用
    var priceSecondPhase: Double? = null
        private set
    //商品信息
    var productInfoList: List<OrderProductInfoDTO>? = null
        private set
    var saleType: Int? = null
        private set
    var shop: ShopDTO? = null
        private set
    var terminalType: Int? = null
        private set
    var totalPrice: Double? = null
        private set
    var updateTime: Long? = null
        private set
    var totalDiscount: Double? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an OrderDetailDTO and an OrderShopListDTO with
        // equal ids are never equal.
        if (other == null || this::class.java != other::class.java) return false
        val that = other as? OrderListDTO
        // the other order needs an id; a missing id on this side counts as 0
        val otherId = that?.id ?: return false
        // Example: if this id is null and the other id is 0, then 0 == 0 and the result is true;
        // ids 5 and 7 give false.
        return otherId == (id ?: 0L)
    }

    override fun hashCode(): Int {
        // A null id hashes like 0L, which matches equals treating a missing id on this side as 0.
        return (id ?: 0L).hashCode()
    }
}
