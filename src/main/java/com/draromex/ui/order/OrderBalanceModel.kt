/*
 * Builds label/value rows for an order's price summary and passes them to
 * OrderBalanceView.renderBottom as an array of pairs, in display order.
 * loadBottomPrice(OrderDetailDTO) chooses rows by saleType: 预售 orders get deposit rows and
 * optional second-payment rows, while 现货 orders get a fixed five-row list only for the listed
 * statuses. The FeeDTO overload builds a quantity, weight and price summary with an optional extra
 * row. isPre reports, from a CartSettleDTO, whether the settlement is a 预售 sale.
 */
package com.draromex.ui.order

import com.zallelia.framework.utils.FormatUtils.formatPrice
import com.zallelia.framework.utils.NumberUtils
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.pojo.enums.OrderStatus
import com.zallelia.model.pojo.enums.SaleType
import com.zallelia.model.pojo.order.CartSettleDTO
import com.zallelia.model.pojo.order.FeeDTO
import com.zallelia.model.pojo.order.OrderDetailDTO

class OrderBalanceModel(private val view: OrderBalanceView) {

    interface OrderBalanceView {
        fun renderBottom(kvs: Array<Pair<String, String>>)
    }

    /**
     * The function prefers orderListDTO.saleType whenever orderListDTO is non-null. Otherwise it
     * reads the saleType of the first cartDTO of the first settleDTO. Any null or empty list along
     * that path, or a null argument, gives false.
     */
    fun isPre(cartSettleDTO: CartSettleDTO?): Boolean {
        cartSettleDTO?.orderListDTO?.let {
            return it.saleType == SaleType.预售.value
        } ?: let {
            return cartSettleDTO?.settleDTOs?.let {
                if (it.isNotEmpty()) {
                    it[0].cartDTOs?.let { cartDTOs ->
                        if (cartDTOs.isNotEmpty()) cartDTOs[0].saleType == SaleType.预售.value
                        else false
                    } ?: false
                } else false
            } ?: false
        }
    }

    fun loadBottomPrice(orderDetailDTO: OrderDetailDTO) {
        // A saleType matching neither branch calls renderBottom with nothing, so the view keeps
        // whatever rows it already shows.
        when (orderDetailDTO.saleType) {
            SaleType.预售.value -> loadPreSaleBottom(orderDetailDTO)
            SaleType.现货.value -> loadStatusBottom(orderDetailDTO)
        }
    }

    private fun loadPreSaleBottom(dto: OrderDetailDTO) {
        val kvs = ArrayList<Pair<String, String>>()
        kvs.add(Pair("商品总金额", formatPrice(dto.totalPrice)))
        kvs.add(Pair("运费", formatPrice(dto.orderCarriage?.carriageFee)))
        // Points are divided by 100 and kept to 2 decimals before formatting, for example 250
        // points become 2.5; a missing value counts as 0.
        kvs.add(Pair("定金积分抵扣", formatPrice(NumberUtils.div(dto.orderDiscountInfo?.firstConsumePoint ?: 0L, 100.0, 2))))
        kvs.add(Pair("定金优惠", formatPrice(dto.orderDiscountInfo?.firstCouponFee)))
        // The second-payment rows are added only when secondConsumePoint is non-null. Because of
        // the let, the inner ?: 0L fallback is never reached.
        dto.orderDiscountInfo?.secondConsumePoint?.let {
            kvs.add(Pair("补款积分抵扣", formatPrice(NumberUtils.div(dto.orderDiscountInfo?.secondConsumePoint ?: 0L, 100.0, 2))))
            kvs.add(Pair("补款优惠", formatPrice(dto.orderDiscountInfo?.secondCouponFee)))
        }
        // Only the status 待补款 swaps the final row's label to "需补款"; every other status keeps
        // "实际支付".
        val title = if (OrderStatus.待补款.value == dto.orderStatus) "需补款" else "实际支付"
        kvs.add(Pair(title, formatPrice(dto.actualPayPrice)))
        view.renderBottom(kvs.toTypedArray())
    }

    private fun loadStatusBottom(dto: OrderDetailDTO) {
        // Statuses outside this list leave renderBottom uncalled.
        when (dto.orderStatus) {
            OrderStatus.待付款.value,
            OrderStatus.待发货.value,
            OrderStatus.待收货.value,
            OrderStatus.已完成.value,
            OrderStatus.已取消.value -> {
                view.renderBottom(arrayOf(
                        Pair("商品总金额", formatPrice(dto.totalPrice)),
                        Pair("运费", formatPrice(dto.orderCarriage?.carriageFee)),
                        Pair("积分抵扣", formatPrice(NumberUtils.div(dto.orderDiscountInfo?.firstConsumePoint ?: 0L, 100.0, 2))),
                        Pair("优惠", formatPrice(dto.orderDiscountInfo?.firstCouponFee)),
                        Pair("实际支付", formatPrice(dto.actualPayPrice))))
            }
        }
    }

    /**
     * When quantity is null it shows 1, and the other null fields show 0.00. The weight also goes
     * through formatPrice. The row "补款总金额" appears between the product total and the carriage row
     * only when append is true.
     */
    fun loadBottomPrice(feeDTO: FeeDTO, append: Boolean = false) {
        val kvs = ArrayList<Pair<String, String>>()
        kvs.add(Pair("商品总件数", (feeDTO.quantity ?: 1).toString()))
        kvs.add(Pair("总重量", formatPrice(feeDTO.weight ?: 0.00)))
        kvs.add(Pair("商品总金额", formatPrice(feeDTO.productPrice ?: 0.00)))
        if (append) kvs.add(Pair("补款总金额", formatPrice(feeDTO.orderPrice ?: 0.00)))
        kvs.add(Pair("总运费", formatPrice(feeDTO.carriagePrice ?: 0.00)))
        kvs.add(Pair("减免", formatPrice(feeDTO.reducePrice ?: 0.00)))
        view.renderBottom(kvs.toTypedArray())
    }
}
