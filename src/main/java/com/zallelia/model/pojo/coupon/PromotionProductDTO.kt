package com.zallelia.model.pojo.coupon

import com.zallelia.model.pojo.product.RootProduct

/**
 * 优惠商品
 */
class PromotionProductDTO : RootProduct() {
    /**
     * Redeclares RootProduct's title, image, code, price and saleType with its own fields; id,
     * status and the E-suffixed strings exist only here.
     */
    var id: Long? = null//商品ID，唯一ID
    override var title: String? = null//商品标题
    override var previewImageUrl: String? = null//封面设计图
    override var productCode: String? = null//商品code
    override var price: Double? = null//当前 优惠金额
    var status: Int? = null//审核状态0-添加中、1-待审核、2-拒绝、3-通过
    override var saleType: Int? = null//商品来源类型 1-SRF商品、4-其他供应商商品
    var statusE: String? = null//审核状态0-添加中、1-待审核、2-拒绝、3-通过
    var saleTypeE: String? = null//商品来源类型 1-SRF商品、4-其他供应商商品
    var productUrl: String? = null//商品下单页

}
