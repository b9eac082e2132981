/*
 * Drives the cart screen: each operation asks the model for data through a CallBack and passes the
 * outcome to the view. The operations on a selection (balance, collect, delete) first turn a null
 * or empty list into emptySelect, then show a loading dialog that their success and error handlers
 * close. Settling takes two requests in order: the address list loads first, and only a
 * successful, non-empty list leads to the settle request. Count updates run with no dialog and no
 * view feedback, and any failed coupon application refreshes the coupons with null.
 */
package com.draromex.ui.home.p

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.cart.CartArrayDTO
import com.zallelia.model.pojo.cart.CartDTO
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.model.pojo.order.CartSettleDTO
import com.zallelia.model.pojo.user.UserAddress
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.ui.home.HomeContract
import javax.inject.Inject

@ActivityScoped
class ThirdPresenter @Inject constructor() : HomeContract.CartPresenter() {

    override fun loadCarts() {
        // Flattens the shop groups, so two shops holding 2 and 3 carts give a five-item cart list
        // and a two-entry map keyed by shop id.
        model?.loadCarts(object : CallBack<MutableList<CartArrayDTO>>() {
            override fun onSuccess(data: MutableList<CartArrayDTO>?) {
                val carts = mutableListOf<CartDTO>()
                val cartArrays = mutableMapOf<Long?, CartArrayDTO?>()
                data?.forEach {
                    if (it.cartDTOs != null && it.cartDTOs!!.isNotEmpty()) {
                        carts.addAll(it.cartDTOs!!)
                    }
                    // A null shopId is stored under 0L, so it shares a key with shop 0 and a later
                    // group replaces an earlier one. A group with no carts still gets a map entry.
                    cartArrays[it.shopId ?: 0L] = it
                }
                mView?.onGetCarts(carts, cartArrays)
            }
        })
    }

    override fun balance(selectsCarts: MutableList<CartDTO>?) {
        if (selectsCarts == null || selectsCarts.isEmpty()) {
            mView?.emptySelect()
            return
        }
        // The dialog stays up across both the address and the settle request and is closed by
        // whichever branch ends the chain.
        mView?.showLoadingDialog(mView?.getString(R.string.operating))
        checkAddress(selectsCarts)
    }

    /** Settles the carts only when the user has at least one address. */
    private fun checkAddress(selectsCarts: List<CartDTO>) {
        model?.loadAddress(object : CallBack<ResponseList<UserAddress>>() {
            override fun onSuccess(data: ResponseList<UserAddress>) {
                // If the address request reports failure, only the dialog is closed and the view
                // gets no message.
                if (data.isSuccess) {
                    if (data.isNotEmpty())
                        settleCarts(selectsCarts)
                    else {
                        mView?.cancelLoadingDialog()
                        mView?.emptyAddress()
                    }
                } else mView?.cancelLoadingDialog()
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    private fun settleCarts(selectsCarts: List<CartDTO>) {
        model?.balance(selectsCarts, object : CallBack<CartSettleDTO>() {
            override fun onSuccess(data: CartSettleDTO) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    // Carts that failed to settle take precedence. If any come back, the view
                    // receives them as a mutable list and balanceSuccess is skipped, even though
                    // the response as a whole is a success.
                    if (!data.cartFailTDOs.isNullOrEmpty()) {
                        data.cartFailTDOs?.let { mView?.errorBalance(it.toMutableList()) }
                    } else {
                        mView?.balanceSuccess(data)
                    }
                } else {
                    mView?.error(data.error)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }


    override fun collect(selectsCarts: MutableList<CartDTO>?) {
        if (selectsCarts == null || selectsCarts.isEmpty()) {
            mView?.emptySelect()
            return
        }
        mView?.showLoadingDialog(mView?.getString(R.string.operating))
        // Both outcomes use fixed string resources, so the server's error text is never shown
        // here, unlike in delete.
        model?.collect(selectsCarts, object : CallBack<ResponseList<Long>>() {
            override fun onSuccess(data: ResponseList<Long>) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    mView?.toast(mView.getString(R.string.collect_success))
                } else mView?.toast(mView.getString(R.string.collect_failed))
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    override fun delete(selectsCarts: MutableList<CartDTO>?) {
        if (selectsCarts == null || selectsCarts.isEmpty()) {
            mView?.emptySelect()
            return
        }
        mView?.showLoadingDialog(mView?.getString(R.string.operating))
        model?.delete(selectsCarts, object : CallBack<EmptyResponse>() {
            override fun onSuccess(data: EmptyResponse) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    mView?.toast(mView.getString(R.string.delete_success))
                } else mView?.toast(data.error)
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    override fun updateCartsCount(cart: CartDTO?) {
        // Fire-and-forget: the success handler is empty and errors get only the base CallBack
        // handling, so the view is never told the result.
        model?.updateCartsCount(cart, object : CallBack<EmptyResponse>() {
            override fun onSuccess(data: EmptyResponse) {
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
            }
        })
    }

    override fun getShopCoupons(shopId: Long) {
        mView?.showLoadingDialog(mView?.getString(R.string.operating))
        model?.loadShopCoupons(shopId, object : CallBack<ResponseList<CouponPromotionDTO>>() {
            override fun onSuccess(data: ResponseList<CouponPromotionDTO>) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    // The whole response list is handed to the view as it stands.
                    mView?.showShopCoupons(data)
                } else mView?.toast(data.error)
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    override fun applyCoupons(id: Long) {
        mView?.showLoadingDialog(mView?.getString(R.string.operating))
        model?.applyShopCoupons(id, object : CallBack<CouponPromotionDTO>() {
            override fun onSuccess(data: CouponPromotionDTO) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    mView?.toast(mView?.getString(R.string.apply_coupons_success))
                    // On success, the returned promotion replaces the view's coupon state.
                    mView?.freshCoupons(data)
                } else {
                    // Passing null on failure and on error lets the view drop whatever coupon it
                    // showed as applied.
                    mView?.freshCoupons(null)
                    mView?.toast(data.error)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.freshCoupons(null)
                mView?.cancelLoadingDialog()
            }
        })
    }
}
