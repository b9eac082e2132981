/*
 * Carries one after-sale record to the client: its identifiers, its type and status as integer
 * codes and as text, its reasons, both shipping legs, the products involved, the uploaded images,
 * the shop and a slimmed order. Every field is nullable and starts as null, so readers must
 * null-check anything a response leaves out.
 */
package com.zallelia.model.pojo.aftersale

import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.order.OrderProductInfoDTO
import com.zallelia.model.pojo.shop.ShopDTO

class AfterSaleDTO : HttpBaseResponse() {
    var id: Long? = null
    // 售后单号
    var afterSaleNo: String? = null
    // 订单Id
    var orderId: Long? = null
    // 售后类型, 1000 代表退货, 2000 代表换货
    var afterSaleType: Int? = null
    // 售后原因
    var reason : String? = null
    // 售后原因描述
    var reasonDescription: String? = null
    // 拒绝原因
    var refuseReason: String? = null
    // 售后状态
    var afterSaleStatus: Int? = null
    /** 售后状态汉字 */
    var afterSaleStatusE: String? = null
    /** 售后类型汉字 */
    var afterSaleTypeE: String? = null

    /**
     * Shipment details from the user; the next field holds the shop's side.
     */
    var afterSaleUserLogistics: AfterSaleUserLogistics? = null
    var afterSaleShopLogistics: AfterSaleShopLogistics? = null

    // 申请人
    var userId: Long? = null
    // 申请店铺
    var shopId: Long? = null
    // 处理记录
    var handleRemark: String? = null

    // created_time
    var createTime: Long? = null
    // updated_time
    var updateTime: Long? = null

    var productInfoList: MutableList<OrderProductInfoDTO>? = null

    var afterSaleImageList: List<AfterSaleImage>? = null

    var shop: ShopDTO? = null

    var order: OrderSimpleDTO? = null


}
