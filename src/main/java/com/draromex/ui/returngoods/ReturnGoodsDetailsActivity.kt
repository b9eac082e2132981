/*
 * Shows one after-sale record, chosen by the afterSaleNo extra, and lets the user start sending
 * goods back. Each onResume fetches the detail through ApiClient. A successful reply fills the
 * shop header, either from the embedded shop or from a separate thumbnail request by shopId, then
 * stores the reply in saleDTO and renders every section in showAfterSale. The send-back button is
 * wired only in the 待用户回寄 status; it fetches the address list, and AddressListConsumer then reads
 * saleDTO to open the next screen. Every request goes into one CompositeDisposable, which
 * onDestroy clears.
 */
package com.draromex.ui.returngoods

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.GridLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallelia.framework.utils.ABTimeUtil
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.client.ApiClient
import com.zallelia.model.pojo.aftersale.AfterSaleDTO
import com.zallelia.model.pojo.aftersale.AfterSaleStatus
import com.zallelia.model.pojo.shop.ShopDTO
import com.zallelia.widget.util.DisPlayUtils
import com.zallelia.widget.util.TransitionHelper
import com.draromex.R
import com.draromex.loadFromUrl
import com.draromex.ui.base.slidelib.app.SwipeBackBaseActivity
import com.draromex.ui.index.ErrorProductActivity
import com.draromex.ui.order.ProductItemView
import com.draromex.ui.shop.ContactCSDialog
import com.draromex.ui.shop.ShopActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class ReturnGoodsDetailsActivity : SwipeBackBaseActivity() {

    override fun layout(): Int {
        return R.layout.activity_return_goods_details
    }

    /**
     * The record is fetched again each time the activity comes back to the foreground, for example
     * after the send-back screen closes. For that reason showAfterSale empties its image and
     * product containers before refilling them.
     */
    override fun onResume() {
        super.onResume()
        loadAfterSaleDetail()
    }

    override fun orangeBG(): Boolean {
        return true
    }

    override fun translucent(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyCommonToolbar()
        findViewById<TextView>(R.id.common_toolbar_title).setTextColor(Color.WHITE)
        setTitle(R.string.return_goods_record)
    }

    /**
     * Holds every request this screen starts. It is cleared in onDestroy, so callbacks stop
     * reaching a destroyed activity. It is not cleared on pause, so each resume adds another
     * subscription.
     */
    private val disposables = CompositeDisposable()
    private fun loadShopThumbnail(shopId: Long?) {
        // Used only when the detail reply has no embedded shop. A null shopId skips the request
        // and leaves the shop row as the layout defines it.
        if (shopId == null) {
            return
        }
        // Failures and unsuccessful replies are both dropped. ShopErrorConsumer ignores errors,
        // and showShop runs only when isSuccess is true.
        disposables.add(ApiClient.instance().getService().shopThumbnailMsg(shopId)
            .subscribe(object : Consumer<ShopDTO> {
                override fun accept(shop: ShopDTO) {
                    if (shop.isSuccess) {
                        showShop(shop)
                    }
                }
            }, ShopErrorConsumer.instance))
    }

    private fun loadAfterSaleDetail() {
        val afterSaleNo = getAfterSaleNo()
        // With no afterSaleNo extra there is nothing to load. The screen is replaced by
        // ErrorProductActivity with the empty_msg text and then finished.
        if (afterSaleNo == null) {
            startActivity(ErrorProductActivity.newIntent(this, getString(R.string.empty_msg)))
            finish()
            return
        }

        // There are three outcomes. Success fills the screen. A reply with isSuccess false opens
        // ErrorProductActivity with the reply's error and finishes. A thrown error goes to
        // AfterSaleErrorConsumer, which ignores it.
        disposables.add(ApiClient.instance().getService().afterSaleDetail(afterSaleNo)
            .subscribe(object : Consumer<AfterSaleDTO> {
                override fun accept(afterSaleDTO: AfterSaleDTO) {
                    if (afterSaleDTO.isSuccess) {
                        val shop = afterSaleDTO.shop
                        if (shop != null) {
                            showShop(shop)
                        } else {
                            loadShopThumbnail(afterSaleDTO.shopId)
                        }
                        // Must be set before showAfterSale wires the send-back button, because
                        // AddressListConsumer reads saleDTO and does nothing while it is null.
                        saleDTO = afterSaleDTO
                        showAfterSale(afterSaleDTO)
                    } else {
                        startActivity(ErrorProductActivity.newIntent(this@ReturnGoodsDetailsActivity, afterSaleDTO.error))
                        finish()
                    }
                }

            }, AfterSaleErrorConsumer.instance))
    }

    private fun loadAddresses() {
        // Returns without a request if the extra is missing. Errors are dropped by
        // AddressErrorConsumer, and navigation happens only on a successful reply.
        val saleNo = getAfterSaleNo() ?: return
        disposables.add(ApiClient.instance().getService().getAllAddress()
            .subscribe(AddressListConsumer(saleNo, this), AddressErrorConsumer.instance))
    }

    private fun showAfterSale(afterSaleDTO: AfterSaleDTO) {
        // 状态
        findViewById<TextView>(R.id.status)?.visibility = View.VISIBLE
        // The label comes from afterSaleStatusE, while every branch below compares the raw
        // afterSaleStatus against AfterSaleStatus values.
        findViewById<TextView>(R.id.status)?.text = afterSaleDTO.afterSaleStatusE
        // The secondary message is hidden only for the 已完成 status. For 已驳回 it shows handleRemark,
        // and any unmatched status gets an empty string.
        findViewById<TextView>(R.id.msg_status)?.visibility =
                if (AfterSaleStatus.已完成.value == afterSaleDTO.afterSaleStatus) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.msg_status)?.text = when (afterSaleDTO.afterSaleStatus) {
            AfterSaleStatus.已完成.value -> "完成退换货"
            AfterSaleStatus.已驳回.value -> afterSaleDTO.handleRemark
            AfterSaleStatus.待用户回寄.value -> "同意退换货，等待寄回"
            AfterSaleStatus.待平台退款.value -> "退款中"
            AfterSaleStatus.已收货.value -> "已确认收货"
            AfterSaleStatus.待商家收货.value -> "待确认收货"
            AfterSaleStatus.待审核.value -> "申请已提交，等待处理"
            else -> ""
        }
        // 0 marks a status with no matching icon. In that case the check below leaves the status
        // view's compound drawables as they were.
        val drawableId = when (afterSaleDTO.afterSaleStatus) {
            AfterSaleStatus.已完成.value -> R.drawable.icon_rg_wait_seller_receive
            AfterSaleStatus.已驳回.value -> R.drawable.icon_rg_refuse
            AfterSaleStatus.待用户回寄.value -> R.drawable.icon_rg_wait_send_back
            AfterSaleStatus.待平台退款.value -> R.drawable.icon_wait_return_money
            AfterSaleStatus.已收货.value -> R.drawable.icon_rg_wait_seller_receive
            AfterSaleStatus.待商家收货.value -> R.drawable.icon_rg_wait_receive
            AfterSaleStatus.待审核.value -> R.drawable.icon_rg_dealing
            else -> 0
        }
        val drawable = if (drawableId != 0) resources.getDrawable(drawableId) else null
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // to its intrinsic size first; otherwise the icon would have empty bounds.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            findViewById<TextView>(R.id.status).setCompoundDrawables(drawable, null, null, null)
        }

        // 总价
        findViewById<TextView>(R.id.total_price)?.text =
            String.format(getString(R.string.total_price_template), FormatUtils.formatPrice(afterSaleDTO.order?.totalPrice))
        // 订单号
        findViewById<TextView>(R.id.order_no)?.text =
            String.format(getString(R.string.order_no_template), afterSaleDTO.order?.orderNo?.toString())
        // 退货号
        findViewById<TextView>(R.id.return_goods_no)?.text =
            String.format(getString(R.string.return_g_no_template), afterSaleDTO.afterSaleNo)
        // 退货类型
        findViewById<TextView>(R.id.return_goods_type)?.text =
            String.format(getString(R.string.return_g_type_template), afterSaleDTO.afterSaleTypeE)
        // 申请时间
        findViewById<TextView>(R.id.request_time)?.text =
            String.format(
                getString(R.string.request_time_template),
                ABTimeUtil.millisToStringDate(
                    afterSaleDTO.createTime ?: 0L,
                    getString(R.string.year_dot_month_dot_day_hour_minute_seconds_pattern)
                )
            )
        // 退货原因
        findViewById<TextView>(R.id.reson_rg)?.text =
            String.format(getString(R.string.reson_rg_template), afterSaleDTO.reason)
        // 问题描述
        findViewById<TextView>(R.id.description_question)?.text =
            String.format(getString(R.string.description_question_template), afterSaleDTO.reasonDescription)

        // 寄回信息-商家
        val afterSaleShopLogistics = afterSaleDTO.afterSaleShopLogistics
        // The shop logistics block appears only when the reply carries it. A missing logistics
        // code or name is replaced by the empty_express_code_yet or empty_express_name_yet string.
        if (afterSaleShopLogistics != null) {
            // 有寄回信息-商家
            findViewById<LinearLayout>(R.id.root_logistic_shop)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.logistic_shop_address)?.text = afterSaleShopLogistics.addressInfo
            findViewById<TextView>(R.id.logistic_shop_express)?.text =
                String.format(
                    getString(R.string.sendback_logistic_express_template),
                    afterSaleShopLogistics.logisticsCode ?: getString(R.string.empty_express_code_yet),
                    afterSaleShopLogistics.logisticsName ?: getString(R.string.empty_express_name_yet)
                )
        } else {
            findViewById<LinearLayout>(R.id.root_logistic_shop)?.visibility = View.GONE
        }

        // 寄回信息-用户
        val afterSaleUserLogistics = afterSaleDTO.afterSaleUserLogistics
        // The user's return shipment block follows the same show-or-hide and placeholder rules as
        // the shop block above.
        if (afterSaleUserLogistics != null) {
            // 有寄回信息-用户
            findViewById<LinearLayout>(R.id.root_logistic_user)?.visibility = View.VISIBLE
            val areaList = afterSaleUserLogistics.areaDescription
            // Every entry of areaDescription is appended with no separator, then the street
            // address follows. For example, entries A, B and C with address D give ABCD. A null
            // list or null address counts as empty text.
            val province = areaList?.let { s1 ->
                var s2 = ""
                s1.forEach { s3 -> s2 += s3 }
                s2
            } ?: ""
            val address = province + (afterSaleUserLogistics.address ?: "")

            // The line reads contact name, two spaces, phone, four spaces, address. A missing name
            // or phone is replaced by the empty string resource.
            findViewById<TextView>(R.id.logistic_user_address)?.text =
                "${afterSaleUserLogistics.contactName ?: getString(R.string.empty)}  ${afterSaleUserLogistics.mobilePhone ?: getString(
                    R.string.empty
                )}  " +
                        "  $address"
            findViewById<TextView>(R.id.logistic_user_express)?.text =
                String.format(
                    getString(R.string.sendback_logistic_user_express_template),
                    afterSaleUserLogistics.logisticsCode ?: getString(R.string.empty_express_code_yet),
                    afterSaleUserLogistics.logisticsName ?: getString(R.string.empty_express_name_yet)
                )

        } else {
            findViewById<LinearLayout>(R.id.root_logistic_user)?.visibility = View.GONE
        }

        // 积分抵扣
        val orderDiscountInfo = afterSaleDTO.order?.orderDiscountInfo
        // With no discount info, both views keep their layout text rather than being cleared. The
        // cash figure is discountPoint divided by 100 before price formatting. The point count is
        // discountPoint truncated to an Int.
        if (orderDiscountInfo != null) {
            // 有积分抵扣
            findViewById<TextView>(R.id.point_discount_cash)?.text =
                String.format(
                    getString(R.string.point_discount_cash_template),
                    FormatUtils.formatPrice(orderDiscountInfo.discountPoint / 100)
                )
            findViewById<TextView>(R.id.point_discount)?.text =
                String.format(
                    getString(R.string.point_discount_template),
                    orderDiscountInfo.discountPoint.toInt().toString()
                )
        }

        // 退货图片
        findViewById<LinearLayout>(R.id.root_image)?.visibility =
            if (afterSaleDTO.afterSaleImageList.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!afterSaleDTO.afterSaleImageList.isNullOrEmpty()) {
            // Emptied first because onResume can render the same record again.
            findViewById<GridLayout>(R.id.root_images).removeAllViews()
            // Each cell is one third of the screen width left after subtracting the image title
            // width and three 10dp gaps. If the title has not been measured yet, 30dp is used in
            // its place. For example, with a 1080 px screen, an unmeasured title, dip2px(30f)
            // returning 90 and dip2px(10f) returning 30, each cell is (1080 - 90 - 90) / 3 = 300
            // px.
            val width = (DisPlayUtils.getScreenWidth()
                    - (if (findViewById<TextView>(R.id.image_title) != null && findViewById<TextView>(R.id.image_title).measuredWidth != 0)
                findViewById<TextView>(R.id.image_title).measuredWidth
            else
                DisPlayUtils.dip2px(30f))
                    - DisPlayUtils.dip2px(10f) * 3) / 3
            afterSaleDTO.afterSaleImageList?.forEach { afterSaleImage ->
                val imageView = ImageView(this)
                findViewById<GridLayout>(R.id.root_images).addView(imageView)
                // The view is added first so the GridLayout supplies its own LayoutParams. Those
                // are then sized to a square cell with right and bottom margins. New params are
                // built only if the cast fails.
                imageView.layoutParams = (imageView.layoutParams as? GridLayout.LayoutParams)?.apply {
                    this.width = width
                    this.height = width
                    this.rightMargin = DisPlayUtils.dip2px(10f)
                    this.bottomMargin = DisPlayUtils.dip2px(10f)
                } ?: GridLayout.LayoutParams(ViewGroup.LayoutParams(width, width)).apply {
                    this.rightMargin = DisPlayUtils.dip2px(10f)
                    this.bottomMargin = DisPlayUtils.dip2px(10f)
                }
                imageView.loadFromUrl(afterSaleImage.imageUrl)
            }
        }

        // 商品信息
        findViewById<LinearLayout>(R.id.root_product).removeAllViews()
        // Cleared before refilling for the same reason as the image grid. Each product gets a
        // fresh ProductItemView.
        afterSaleDTO.productInfoList?.forEach {
            findViewById<LinearLayout>(R.id.root_product).addView(ProductItemView(this).renderProduct(it))
        }
        // 寄回
        findViewById<RelativeLayout>(R.id.root_send_back).visibility =
            if (AfterSaleStatus.待用户回寄.value == afterSaleDTO.afterSaleStatus) View.VISIBLE else View.GONE
        // The listener is attached only when the send-back row is visible. A click fetches
        // addresses and continues in AddressListConsumer.
        if (AfterSaleStatus.待用户回寄.value == afterSaleDTO.afterSaleStatus) {
            // 显示寄回
            findViewById<AppCompatButton>(R.id.send_back)?.setOnClickListener {
                // 去寄回
                loadAddresses()
            }
        }

        // Runs last, once every field has been filled from the reply.
        TransitionHelper.setVisible(findViewById<LinearLayout>(R.id.root_status), true)
    }

    /**
     * The last successfully loaded record, set in loadAfterSaleDetail and read by
     * AddressListConsumer. It is null until the first successful reply.
     */
    var saleDTO: AfterSaleDTO? = null

    /**
     * Created on first use in showContactDialog and reused for every later click.
     */
    private var contactDialog: ContactCSDialog? = null

    private fun showShop(shop: ShopDTO) {
        findViewById<TextView>(R.id.shop)?.visibility = View.VISIBLE
        // The contact button appears only if the shop has a non-empty qq or wangwang value.
        findViewById<TextView>(R.id.contact_seller)?.visibility =
            if (!shop.qq.isNullOrEmpty() || !shop.wangwang.isNullOrEmpty()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.shop)?.text = shop.shopName
        findViewById<TextView>(R.id.shop)?.setOnClickListener {
            // A shop without an id makes this click do nothing.
            shop.id?.let { it1 ->
                startActivity(
                    ShopActivity.newIntent(
                        this@ReturnGoodsDetailsActivity,
                        it1
                    )
                )
            }
        }
        // The shop is kept in the view's tag and read back in the listener, so the dialog gets the
        // shop from the latest showShop call.
        findViewById<TextView>(R.id.contact_seller)?.tag = shop
        findViewById<TextView>(R.id.contact_seller)?.setOnClickListener {
            (it.tag as? ShopDTO)?.let { it1 ->
                showContactDialog(it1)
            }
        }
    }

    private fun showContactDialog(shop: ShopDTO) {
        if (contactDialog == null) {
            contactDialog = ContactCSDialog(this)
        }

        contactDialog?.show(shop)
    }

    /**
     * Reads the same "afterSaleNo" key that newIntent writes. Returns null when the activity was
     * started without it.
     */
    private fun getAfterSaleNo(): String? {
        return intent?.getStringExtra("afterSaleNo")
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    companion object {
        fun newIntent(context: Context, afterSaleNo: String): Intent {
            return Intent(context, ReturnGoodsDetailsActivity::class.java).apply {
                putExtra("afterSaleNo", afterSaleNo)
            }
        }
    }
}
