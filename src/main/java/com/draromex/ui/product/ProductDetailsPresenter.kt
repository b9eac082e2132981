/*
 * Drives a product detail screen: on first start it loads the product named by the view's product
 * code and refreshes the cart badge, and later calls handle favouriting, coupons, adding to cart
 * and buying. Each action asks the nullable model for data through a CallBack and pushes results
 * into the nullable mView, so a step does nothing when either is absent. Buying is a chain of
 * three calls: buy shows a loading dialog, checkAddressBeforeBuy loads addresses, and
 * settleProduct posts the order, with each branch handled here that ends the chain cancelling the
 * dialog. The favouriteId on the passed ProductDTO is the state that collectProduct reads and
 * toggles.
 */
package com.draromex.ui.product

import com.zallelia.model.CallBack
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.client.json.kvobject.SimpleResponse
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.model.pojo.order.CartSettleDTO
import com.zallelia.model.pojo.product.ProductDTO
import com.zallelia.model.pojo.product.RootProduct
import com.zallelia.model.pojo.user.UserAddress
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.ui.auth.AuthActivity

import javax.inject.Inject

@ActivityScoped
class ProductDetailsPresenter @Inject constructor(
) : ProductDetailsContract.Presenter() {

    override fun initFirst() {
        super.initFirst()
        // The product load and the cart count refresh are started together, so the badge does not
        // wait for the product; a failed product response hands its error text to errorProduct.
        model?.loadProduct(mView?.productCode(),
                object : CallBack<RootProduct>() {
                    override fun onSuccess(data: RootProduct) {
                        if (data.isSuccess) {
                            mView?.showProduct(data)
                        } else {
                            mView?.errorProduct(data.error)
                        }
                    }
                })
        refreshCartCount()
    }

    override fun checkLoginToLeaveMsg() {
        // An error while checking the login state is treated the same as being logged out, so the
        // user is sent to AuthActivity in both cases.
        model?.isLogin(object : CallBack<Boolean>() {
            override fun onSuccess(data: Boolean?) {
                if (data == true) {
                    mView?.leaveMsg()
                } else {
                    mView?.startActivity(AuthActivity::class.java, null)
                }
            }

            override fun onError(throwable: Throwable?) {
                mView?.startActivity(AuthActivity::class.java, null)
            }
        })
    }

    override fun collectProduct(product: ProductDTO?) {
        // A null product is ignored, so no request is made and no toast appears.
        product ?: return
        val favouriteId = product.favouriteId
        // A non-null favouriteId means the product is already a favourite, so this call removes
        // it; otherwise it creates a new favourite.
        if (favouriteId != null) {
            model?.deleteCollectProduct(favouriteId,object : CallBack<EmptyResponse>() {
                override fun onSuccess(data: EmptyResponse) {
                    if (data.isSuccess) {
                        // Clearing the id makes the next call on this same product take the create
                        // branch again.
                        product.favouriteId=null
                        mView?.uncollectSuccess()
                        mView?.toast(mView?.getString(R.string.un_fav_success))
                    } else {
                        mView?.toast(data.error)
                    }
                }
            })
        } else {
            model?.collectProduct(product.productCode, object : CallBack<ResponseList<Long>>() {
                override fun onSuccess(data: ResponseList<Long>) {
                    if (data.isSuccess) {
                        // The response is a list of ids, and the first one is stored. If the list
                        // is empty, the success toast still shows, but favouriteId stays null and
                        // collectSuccess is not called, so a second tap tries to favourite again.
                        if (data.isNotEmpty()) {
                            product.favouriteId = data[0]
                            mView?.collectSuccess()
                        }
                        mView?.toast(mView?.getString(R.string.fav_success))
                    } else {
                        mView?.toast(data.error)
                    }
                }
            })
        }
    }

    override fun loadProductCoupons() {
        // No coupon request is made when the view has no product code; the response, which may be
        // null, is passed to showCoupons unchanged.
        mView?.productCode()?.let {
            model?.loadCoupons(
                    it,
                    object : CallBack<ResponseList<CouponPromotionDTO>>() {
                        override fun onSuccess(data: ResponseList<CouponPromotionDTO>?) {
                            mView?.showCoupons(data)
                        }
                    }
            )
        }
    }

    override fun addBucket(productCode: String?, quantity: Int) {
        // Returns before the loading dialog is shown, so an empty code leaves no dialog to cancel.
        if (productCode.isNullOrEmpty()) return
        mView?.showLoadingDialog(mView?.getString(R.string.operating))
        // Both values are sent as strings, so a quantity of 3 goes out as "3".
        model?.addBucket(KVBody("productCode" to productCode, "quantity" to quantity.toString()), object : CallBack<EmptyResponse>() {
            override fun onSuccess(data: EmptyResponse) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    mView?.toast(mView?.getString(R.string.add_bucket_success))
                    // Reloads the count so the badge includes the item just added. A refused add
                    // shows the fixed failure string, not the server's error.
                    refreshCartCount()
                } else {
                    mView?.toast(mView?.getString(R.string.add_bucket_failed))
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    override fun buy(productCode: String?, quantity: Int) {
        if (productCode.isNullOrEmpty()) return
        mView?.showLoadingDialog(mView?.getString(R.string.operating))
        checkAddressBeforeBuy(productCode, quantity)
    }

    override fun applyCoupons(promotionId: Long) {
        // On success this reloads the coupon list and hands it to notifyCoupons rather than
        // showCoupons. A thrown error resets the take control and replaces any current toast with
        // the failure string, while a server message is shown as received.
        model?.applyPromotion(promotionId, object : CallBack<CouponPromotionDTO>() {
            override fun onSuccess(data: CouponPromotionDTO?) {
                mView?.cancelLoadingDialog()
                mView?.toast(mView?.getString(R.string.take_success))
                mView?.productCode()?.let {
                    model?.loadCoupons(
                            it,
                            object : CallBack<ResponseList<CouponPromotionDTO>>() {
                                override fun onSuccess(data: ResponseList<CouponPromotionDTO>?) {
                                    mView?.notifyCoupons(data)
                                }
                            }
                    )
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.freshLoadTake()
                mView?.cancelToast()
                mView?.toast(mView?.getString(R.string.take_failed))
            }

            override fun onErrorMsg(msg: String?) {
                super.onErrorMsg(msg)
                mView?.freshLoadTake()
                mView?.toast(msg)
            }
        })
    }

    private fun settleProduct(productCode: String, quantity: Int) {
        model?.buy(KVBody("productCode" to productCode, "quantity" to quantity.toString()), object : CallBack<CartSettleDTO>() {
            override fun onSuccess(data: CartSettleDTO) {
                mView?.cancelLoadingDialog()
                if (data.isSuccess) {
                    // A successful response can still list items that failed to settle; a null or
                    // empty list goes to balanceSuccess, and anything else goes to errorBalance
                    // with those failures.
                    if (data.cartFailTDOs.isNullOrEmpty()) {
                        mView?.balanceSuccess(data)
                    } else {
                        mView?.errorBalance(data.cartFailTDOs)
                    }
                } else {
                    mView?.toast(data.error)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    // Settles only when the user has at least one delivery address
    private fun checkAddressBeforeBuy(productCode: String, quantity: Int) {
        model?.loadAddress(object : CallBack<ResponseList<UserAddress>>() {
            override fun onSuccess(data: ResponseList<UserAddress>) {
                // A failed address response only closes the dialog, with no message given here.
                if (data.isSuccess) {
                    if (data.isNotEmpty()) {
                        settleProduct(productCode, quantity)
                    } else {
                        mView?.cancelLoadingDialog()
                        mView?.emptyAddress()
                    }
                } else {
                    mView?.cancelLoadingDialog()
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                mView?.cancelLoadingDialog()
            }
        })
    }

    private fun refreshCartCount() {
        model?.loadCartCount(object : CallBack<SimpleResponse>() {
            override fun onSuccess(data: SimpleResponse) {
                if (data.isSuccess&&mView!=null) {
                    // Reads the badge number from the "count" key of the simple key-value
                    // response.
                    mView?.loadCartCounts(data.getInt("count"))
                }
            }
        })
    }
}
