/*
 * Shows the shopping cart screen and acts as the view for an injected cart presenter. Once its
 * view exists it registers with the presenter, then asks it to reload carts whenever the fragment
 * becomes user-visible or resumes. Actions raised by the cart view (refresh, delete, collect,
 * settle, count change, shop coupons) go to the presenter. The presenter answers through the view
 * callbacks further down, which fill the cart view, set the toolbar title from the cart total, or
 * open dialogs and the settlement or address screens. An edit flag chooses which menu is inflated
 * and is passed to the cart view on each menu tap.
 */
package com.draromex.ui.home.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.cart.CartArrayDTO
import com.zallelia.model.pojo.cart.CartDTO
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.model.pojo.order.CartFailTDO
import com.zallelia.model.pojo.order.CartSettleDTO
import com.draromex.R
import com.draromex.showDialog
import com.draromex.showSimpleDialog
import com.draromex.ui.base.BaseActivity
import com.draromex.ui.base.BaseFragment
import com.draromex.ui.cart.CartView
import com.draromex.ui.cart.FailedBalanceDialog
import com.draromex.ui.cart.ShopCouponsDialog
import com.draromex.ui.home.HomeContract
import com.draromex.ui.order.BalanceActivity
import com.draromex.ui.setting.address.AddressListActivity
import kotlinx.android.synthetic.main.fragment_third.*
import javax.inject.Inject
import javax.inject.Named

class ThirdFragment @SuppressLint("ValidFragment") @Inject constructor() :BaseFragment(), HomeContract.ThirdView {
    @Inject
    @field:Named("third")
    lateinit var mPresenter: HomeContract.CartPresenter
    /**
     * Read by onCreateOptionsMenu, so every change must be followed by invalidating the options
     * menu for the toolbar to switch menus.
     */
    var isEdit = false
    /**
     * Both dialogs are created on first use and then kept and reused.
     */
    var failedDialog : FailedBalanceDialog? = null
    var shopCouponsDialog : ShopCouponsDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_third
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this view before initViews and before any later load, so presenter callbacks
        // have a view to reach.
        mPresenter.takeView(this)
        initViews()
    }

    public override fun onUserVisible() {
        super.onUserVisible()
        mPresenter.loadCarts()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.loadCarts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews(){
        // Without this the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true)
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
        val cartView = cart_view
        cartView?.setCallBack(object : CartView.CartOperate{
            override fun refresh() {
                mPresenter.loadCarts()
            }

            override fun callShopCoupons(shopId: Long) {
                mPresenter.getShopCoupons(shopId)
            }

            override fun deleteItem(cart: CartDTO?) {
                showDialog {
                    title(R.string.hint)
                    message(R.string.confirm_delete)
                    positiveButton(R.string.confirm){
                        // The item is removed from the cart view right after the presenter call,
                        // without waiting for its result, and the title is recomputed from what
                        // remains locally.
                        mPresenter.delete(arrayListOf(cart))
                        val v = this@ThirdFragment.cart_view
                        v?.delete(cart)
                        refreshTitle()
                    }
                    negativeButton(R.string.cancel)
                }
            }

            override fun deleteSet() {
                showDialog {
                    title(R.string.hint)
                    message(R.string.confirm_delete)
                    positiveButton(R.string.confirm){
                        val v = this@ThirdFragment.cart_view
                        // The selection is read before deleteSet runs on the cart view, so the
                        // presenter receives the carts that are about to disappear.
                        mPresenter.delete(v?.selectsCarts())
                        val v1 = this@ThirdFragment.cart_view
                        v1?.deleteSet()
                        refreshTitle()
                    }
                    negativeButton(R.string.cancel)
                }
            }
            override fun collectSet() {
                val v = cart_view
                mPresenter.collect(v?.selectsCarts())
            }

            override fun collectItem(cart: CartDTO?) {
                mPresenter.collect(arrayListOf(cart))
            }
            override fun balance() {
                val v = cart_view
                mPresenter.balance(v?.selectsCarts())
            }
            override fun changeCartCount(cart: CartDTO?) {
                mPresenter.updateCartsCount(cart)
                val title = toolbar_title
                // The title is the template filled with the cart view's total amount; if the cart
                // view is gone, the total shows as 0.
                title?.text = String.format(getString(R.string.cart_title_template), (cart_view?.totalAmount() ?: 0).toString())
            }

        })
    }

    private fun refreshTitle(){
        // The comparison with false is true when the cart view is null, its data set is null, or
        // the set is empty. All three cases show the plain cart title and the empty state.
        if (cart_view?.dataSet()?.isNullOrEmpty() != false){
            toolbar_title?.text = getString(R.string.cart)
            cart_view?.empty()
        }else{
            val title = toolbar_title
            title?.text = String.format(getString(R.string.cart_title_template), (cart_view?.totalAmount() ?: 0).toString())
        }
    }
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        if (!isEdit) inflater?.inflate(R.menu.menu_cart_edit,menu)
        else inflater?.inflate(R.menu.menu_cart_confirm, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Any other item id leaves isEdit as it was, but the current value is still passed to the
        // cart view and the tap is reported as handled.
        when(item?.itemId){
            R.id.menu_cart_edit -> isEdit = true
            R.id.menu_confirm_item -> isEdit = false
        }
        val cartView = cart_view
        cartView?.changeEdit(isEdit)
        activity?.invalidateOptionsMenu()
        return true
    }

    /**
     * When the list is null or empty, the shops map is ignored and the empty state is shown
     * instead.
     */
    override fun onGetCarts(cartDTOs: List<CartDTO>?, shops: MutableMap<Long, CartArrayDTO>) {
        if (cartDTOs.isNullOrEmpty()){
            toolbar_title?.text = getString(R.string.cart)
            cart_view?.empty()
            return
        }
        cart_view?.loadCarts(cartDTOs,shops)
        val title = toolbar_title
        title?.text = String.format(getString(R.string.cart_title_template), (cart_view?.totalAmount() ?: 0).toString())
    }

    override fun emptySelect() {
        showDialog {
            title(R.string.hint)
            message(R.string.empty_select)
            negativeButton(R.string.ok)
        }
    }

    override fun errorBalance(errors: List<CartFailTDO>) {
        // activity!! throws if the fragment is no longer attached when the presenter reports the
        // failure.
        if (failedDialog == null) failedDialog = FailedBalanceDialog(activity!!)
        failedDialog?.show(errors)
    }

    override fun balanceSuccess(cartSettleDTO: CartSettleDTO?) {
        val app = activity
        if (app != null && cartSettleDTO != null){
            app.startActivity(BalanceActivity.newIntent(app,cartSettleDTO))
        }
    }

    override fun error(error: String?) {
        activity?.showSimpleDialog(message = error)
    }

    override fun showShopCoupons(data: ResponseList<CouponPromotionDTO>) {
        if (shopCouponsDialog == null){
            shopCouponsDialog = ShopCouponsDialog(activity!!)
        }
        // Picking a coupon in the dialog sends its id to the presenter; a coupon without an id
        // does nothing. The presenter's reply arrives in freshCoupons.
        shopCouponsDialog?.show(data, object : CallBack<CouponPromotionDTO>(){
            override fun onSuccess(data: CouponPromotionDTO?) {
                data?.id?.let { mPresenter.applyCoupons(it) }
            }

        })
    }

    override fun freshCoupons(data: CouponPromotionDTO?) {
        // Updates are dropped unless the coupon dialog exists and is currently on screen.
        if (shopCouponsDialog != null && shopCouponsDialog?.isShowing == true){
            shopCouponsDialog?.freshCoupons(data)
        }
    }

    override fun emptyAddress() {
        showDialog {
            title(R.string.hint)
            message(R.string.no_address_yet_build_it)
            positiveButton(R.string.go_configure){
                // activity!! throws if the fragment has been detached by the time the button is
                // pressed.
                startActivity(AddressListActivity.newIntent(activity!!))
            }
            negativeButton(R.string.cancel)
        }
    }
    override fun errorDelete(data: EmptyResponse) {

    }
}
