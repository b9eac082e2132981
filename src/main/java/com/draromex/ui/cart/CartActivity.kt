/*
 * Shows the shopping cart by hosting a CartView and turning its user actions into presenter calls.
 * Results come back through the ThirdView methods, such as onGetCarts, errorBalance,
 * balanceSuccess and showShopCoupons. The presenter is attached and the carts are reloaded on
 * every onResume, and it is detached in onPause and onDestroy. The toolbar title shows the view's
 * totalAmount inside a string template and is rebuilt after loads, deletions and count changes.
 * The options menu switches edit mode through isEdit, and invalidateOptionsMenu makes the menu
 * follow that flag.
 */
package com.draromex.ui.cart

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.cart.CartArrayDTO
import com.zallelia.model.pojo.cart.CartDTO
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.model.pojo.order.CartFailTDO
import com.zallelia.model.pojo.order.CartSettleDTO
import com.zallelia.widget.util.StatusBarUtil
import com.draromex.R
import com.draromex.showDialog
import com.draromex.showSimpleDialog
import com.draromex.ui.base.slidelib.app.SwipeBackBaseInjectActivity
import com.draromex.ui.home.HomeContract
import com.draromex.ui.order.BalanceActivity
import com.draromex.ui.setting.address.AddressListActivity

class CartActivity : SwipeBackBaseInjectActivity<HomeContract.CartPresenter>(), HomeContract.ThirdView {

    /**
     * Edit-mode flag. It picks which menu is inflated and is passed to CartView.changeEdit. It
     * starts false, so the first menu shown is the edit menu.
     */
    var isEdit: Boolean = false

    //购物车结算失败提示框
    var failedDialog: FailedBalanceDialog? = null

    /**
     * Created the first time a coupon list arrives and reused after that.
     */
    var shopCouponsDialog: ShopCouponsDialog? = null

    override fun translucent(): Boolean {
        return false
    }

    override fun layout(): Int {
        return R.layout.fragment_third
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setColor(this, resources.getColor(R.color._ff702b), 0)
        applyCommonToolbar(2131362564)
        findViewById<Toolbar>(R.id.toolbar)!!.setNavigationIcon(R.drawable.icon_back_light)

        // Each callback finds the CartView again when it runs, so actions such as balance and
        // collect use the selection at the moment the user acts, not at setup.
        findViewById<CartView>(R.id.cart_view)?.setCallBack(object : CartView.CartOperate {
                override fun refresh() {
                    mPresenter.loadCarts()
                }

                override fun callShopCoupons(shopId: Long) {
                    mPresenter.getShopCoupons(shopId)
                }

                override fun balance() {
                    mPresenter.balance(findViewById<CartView>(R.id.cart_view)?.selectsCarts())
                }

                override fun collectSet() {
                    mPresenter.collect(findViewById<CartView>(R.id.cart_view)?.selectsCarts())
                }

                override fun collectItem(cart: CartDTO?) {
                    mPresenter.collect(arrayListOf(cart))
                }

                override fun deleteSet() {
                    // The delete request is sent and the local list is changed at once inside the
                    // confirm button, before the presenter reports any result.
                    showDialog {
                        title(R.string.hint)
                        message(R.string.confirm_delete)
                        positiveButton(R.string.confirm) {
                            // The selection must be read before deleteSet removes those rows from
                            // the view; swapping the two lines would send an empty list.
                            mPresenter.delete(this@CartActivity.findViewById<CartView>(R.id.cart_view)?.selectsCarts())
                            this@CartActivity.findViewById<CartView>(R.id.cart_view)?.deleteSet()
                            refreshTitle()
                        }
                        negativeButton(R.string.cancel)
                    }
                }

                override fun deleteItem(b: CartDTO?) {

                    showDialog {
                        title(R.string.hint)
                        message(R.string.confirm_delete)
                        positiveButton(R.string.confirm) {
                            mPresenter.delete(arrayListOf(b))
                            // refreshTitle then checks the remaining data set and shows the empty
                            // state if this was the last item.
                            this@CartActivity.findViewById<CartView>(R.id.cart_view)?.delete(b)
                            refreshTitle()
                        }
                        negativeButton(R.string.cancel)
                    }
                }

                // The title is rebuilt from the view's local totals right away, without waiting
                // for the count update to finish.
                override fun changeCartCount(cart: CartDTO?) {
                    mPresenter.updateCartsCount(cart)
                    findViewById<TextView>(R.id.toolbar_title)?.let {
                        val template = getString(R.string.cart_title_template)
                        // If the view is missing, totalAmount falls back to 0, so the template is
                        // filled with "0".
                        val totalAmount = findViewById<CartView>(R.id.cart_view)?.totalAmount() ?: 0
                        it.text = String.format(template, "$totalAmount")
                    }
                }

            })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // When isEdit is false the edit menu is shown, and when it is true the confirm menu is
        // shown.
        if (!isEdit)
            menuInflater.inflate(R.menu.menu_cart_edit, menu)
        else
            menuInflater.inflate(R.menu.menu_cart_confirm, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_cart_edit -> isEdit = true
            R.id.menu_confirm_item -> isEdit = false
        }
        // Items other than edit and confirm leave isEdit unchanged but still pass it to
        // changeEdit, and every item returns true.
        findViewById<CartView>(R.id.cart_view)?.changeEdit(isEdit)
        // Calls onCreateOptionsMenu again so the menu matches the new isEdit value.
        invalidateOptionsMenu()
        return true
    }

    override fun onResume() {
        super.onResume()
        // The view is attached before loadCarts so that the result has a view to land in.
        // Reloading on each resume also picks up changes made on other screens.
        mPresenter.takeView(this)
        mPresenter.loadCarts()
    }

    override fun onPause() {
        super.onPause()
        // dropView runs in both onPause and onDestroy, so it is normally called twice before the
        // activity is destroyed.
        mPresenter.dropView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.dropView()
    }

    /**
     * Works from the view's current local data, not from a server list, so it is used after local
     * deletions.
     */
    private fun refreshTitle() {

        val dataSet = findViewById<CartView>(R.id.cart_view)?.dataSet()
        if (dataSet.isNullOrEmpty()) {
            findViewById<TextView>(R.id.toolbar_title)?.text = getString(R.string.cart)
            findViewById<CartView>(R.id.cart_view)?.empty()
        } else
            findViewById<TextView>(R.id.toolbar_title)?.let {
                val template = getString(R.string.cart_title_template)
                val totalAmount = findViewById<CartView>(R.id.cart_view)?.totalAmount() ?: 0
                it.text = String.format(template, "$totalAmount")
            }
    }


    /**
     * A null or empty list shows the plain cart title and the empty state. Otherwise the data is
     * loaded into the view first, so totalAmount reflects the new carts.
     */
    override fun onGetCarts(cartDTOs: List<CartDTO>?, shops: MutableMap<Long, CartArrayDTO>) {

        if (cartDTOs.isNullOrEmpty()) {
            findViewById<TextView>(R.id.toolbar_title)?.text = getString(R.string.cart)
            findViewById<CartView>(R.id.cart_view)?.empty()
        } else {
            findViewById<CartView>(R.id.cart_view)?.loadCarts(cartDTOs, shops)
            findViewById<TextView>(R.id.toolbar_title)?.let {
                val template = getString(R.string.cart_title_template)
                val totalAmount = findViewById<CartView>(R.id.cart_view)?.totalAmount() ?: 0
                it.text = String.format(template, "$totalAmount")
            }
        }
    }

    override fun emptySelect() {
        showDialog {
            title(R.string.hint)
            message(R.string.empty_select)
            negativeButton(R.string.ok)
        }
    }

    /**
     * 购物车结算失败
     */
    override fun errorBalance(errors: MutableList<CartFailTDO>) {
        // Created once and reused, so each failure shows its new error list in the same dialog.
        if (failedDialog == null) {
            failedDialog = FailedBalanceDialog(this)
        }
        failedDialog?.show(errors)
    }

    override fun balanceSuccess(cartSettleDTO: CartSettleDTO?) {
        // A null settlement does nothing, and no screen is opened.
        cartSettleDTO?.let {
            startActivity(BalanceActivity.newIntent(this, it))
        }
    }



    override fun error(error: String?) {
        showSimpleDialog(error = error)
    }

    override fun showShopCoupons(data: ResponseList<CouponPromotionDTO>) {

        if (shopCouponsDialog == null)
            shopCouponsDialog = ShopCouponsDialog(this)

        // Only a coupon with a non-null id is passed on to applyCoupons.
        shopCouponsDialog?.show(data, object : CallBack<CouponPromotionDTO>() {
            override fun onSuccess(data: CouponPromotionDTO?) {
                data?.id?.let {
                    mPresenter.applyCoupons(it)
                }
            }
        })

    }


    override fun emptyAddress() {
        showDialog {
            title(R.string.hint)
            message(R.string.no_address_yet_build_it)
            positiveButton(R.string.go_configure) {
                // Opens the address list so the user can add an address.
                startActivity(AddressListActivity.newIntent(this@CartActivity))
            }
            negativeButton(R.string.cancel)
        }
    }

    override fun errorDelete(data: EmptyResponse) {

    }

    override fun freshCoupons(data: CouponPromotionDTO?) {

    }

    companion object {
        /**
         * Builds an explicit Intent for this activity with no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, CartActivity::class.java)
        }
    }
}
