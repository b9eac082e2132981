/*
 * Wraps the product screen's data operations, which are a login check and remote calls for
 * favourites, buying, the cart, product details, addresses and promotions, in RxJava subscriptions
 * that report back through a CallBack. Each method starts its request at once, sends the emitted
 * value to onSuccess or the thrown error to onError, and passes the resulting subscription to
 * queue. Only the coupon and promotion calls also check the response's success flag first.
 */
package com.draromex.ui.product

import android.annotation.SuppressLint

import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.CallBack
import com.zallelia.model.api.Api
import com.zallelia.model.client.ApiClient
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.client.json.kvobject.SimpleResponse
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.model.pojo.order.CartSettleDTO
import com.zallelia.model.pojo.product.RootProduct
import com.zallelia.model.pojo.user.UserAddress
import com.zallelia.model.preference.DataQuery
import com.zallelia.model.preference.local.UserDao

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance per injection scope, so dataQuery and userDao are field-injected after construction
 * and reading them before injection throws UninitializedPropertyAccessException.
 */
@Singleton
class ProductDetailsModel @Inject constructor() : ProductDetailsContract.Model() {

    @Inject
    lateinit var dataQuery: DataQuery

    @Inject
    lateinit var userDao: UserDao

    @SuppressLint("CheckResult")
    override fun isLogin(callBack: CallBack<Boolean>) {
        // The login lookup runs on the io scheduler and its single value is delivered on the main
        // thread; an exception thrown by isLogin inside create is routed to callBack.onError.
        val mSubscription = Observable.create(ObservableOnSubscribe<Boolean> { emitter -> emitter.onNext(dataQuery.isLogin(userDao)) })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                })
        // Every subscription in this class is passed to queue right after it is created.
        queue(mSubscription)
    }

    override fun collectProduct(productCode: String?, callBack: CallBack<ResponseList<Long>>) {
        // A null productCode is sent as an empty string in a one-element array, so the request is
        // still made rather than skipped.
        val mSubscription = apiA.addCollect(arrayOf(productCode ?: ""))
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                })
        queue(mSubscription)
    }

    override fun deleteCollectProduct(favouriteId: Long, callBack: CallBack<EmptyResponse>) {
        // The single id is turned into a one-element string array and formatted by
        // FormatUtils.idsParameter before being sent.
        val mSubscription = apiA.deleteCollect(FormatUtils.idsParameter(arrayOf(favouriteId.toString())))
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                })
        queue(mSubscription)
    }

    // Service bound to a fixed local development server
    val api: Api
        get() {
            return ApiClient.instance(baseUrl = "http://192.168.2.29:8080").getService()
        }

    /**
     * The caller-built kvBody is forwarded unchanged; this class adds no fields to it.
     */
    override fun buy(kvBody: KVBody, callBack: CallBack<CartSettleDTO>) {
        val mSubscription = apiA.goBuyBalance(kvBody)
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                })
        queue(mSubscription)
    }

    override fun addBucket(kvBody: KVBody, callBack: CallBack<EmptyResponse>) {
        val mSubscription = apiA.addCart(kvBody)
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                })
        queue(mSubscription)
    }

    /**
     * The response goes to onSuccess without any success check, so the caller must inspect it.
     */
    override fun loadCartCount(callBack: CallBack<SimpleResponse>) {
        val mSubscription = apiA.getCartQuantities()
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                })
        queue(mSubscription)
    }

    override fun loadProduct(productCode: String?, callBack: CallBack<RootProduct>) {
        // As in collectProduct, a null code becomes an empty string and still triggers the
        // request.
        val mSubscription = apiA.productDetail(productCode ?: "")
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                })
        queue(mSubscription)
    }

    override fun loadAddress(callBack: CallBack<ResponseList<UserAddress>>) {
        val mSubscription = apiA.getAllAddress()
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                })
        queue(mSubscription)
    }

    override fun loadCoupons(productCode: String, callBack: CallBack<ResponseList<CouponPromotionDTO>>) {
        val mSubscription = apiA.productPromotions(productCode)
                .subscribe({
                    // A response that arrives but reports failure goes to onErrorMsg with its
                    // error field, so callers see server failures there and transport or parse
                    // errors in onError.
                    if (it.isSuccess) {
                        callBack.onSuccess(it)
                    } else {
                        callBack.onErrorMsg(it.error)
                    }
                }, {
                    callBack.onError(it)
                })
        queue(mSubscription)
    }

    override fun applyPromotion(promotionId: Long, callBack: CallBack<CouponPromotionDTO>) {
        // The request body is a one-entry map, for example id to 42, built from promotionId.
        val map = mapOf(Pair("id", promotionId))
        val mSupscribe = apiA.applyShopCoupons(map)
                .subscribe({
                    // Same split as loadCoupons: isSuccess decides between onSuccess and
                    // onErrorMsg.
                    if (it.isSuccess) {
                        callBack.onSuccess(it)
                    } else {
                        callBack.onErrorMsg(it.error)
                    }
                }, {
                    callBack.onError(it)
                })
        queue(mSupscribe)
    }
}
