/*
 * Runs product searches, across the catalogue or within one shop, by subscribing to the search
 * calls on apiA and passing the resulting subscription to queue. Each result or error is routed
 * into the caller's CallBack by a small pair of Consumers, success to onSuccess and failure to
 * onError.
 */
package com.draromex.ui.product.productfilter

import com.zallelia.model.CallBack
import com.zallelia.model.pojo.product.ProductSearch

import io.reactivex.functions.Consumer

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance is shared, so every search goes through the same queue.
 */
@Singleton
class ProductFilterModel @Inject
constructor() : ProductFilterContract.Model() {

    /**
     * 产品搜索
     * @param params
     * @param callBack
     */
    override fun loadProducts(params: Map<String, String>, callBack: CallBack<ProductSearch>) {
        // Supplying an error consumer as well means a failed search reaches callBack.onError
        // instead of RxJava's default handling for subscribers that have no onError.
        queue(
                apiA.searchProduct(params)
                        .subscribe(SearchSuccessConsumer(callBack), SearchErrorConsumer(callBack))
        )
    }

    /**
     * 搜索商店 商品
     * @param shopId
     * @param params
     */
    override fun loadShopProducts(shopId: Long, params: Map<String, String>, callBack: CallBack<ProductSearch>) {
        queue(apiA.searchShopProduct(shopId, params)
                .subscribe(ShopSearchSuccessConsumer(callBack), ShopSearchErrorConsumer(callBack)))
    }


    // accept only forwards to deliverResult, which passes the search result unchanged to the
    // callback.
    internal class SearchSuccessConsumer(private val callBack: CallBack<ProductSearch>) : Consumer<ProductSearch> {
        @Throws(Exception::class)
        override fun accept(result: ProductSearch) {
            deliverResult(result)
        }

        fun deliverResult(result: ProductSearch) {
            callBack.onSuccess(result)
        }
    }


    // Any Throwable from the stream is handed unchanged to callBack.onError.
    internal class SearchErrorConsumer(private val callBack: CallBack<ProductSearch>) : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            deliverError(e)
        }

        fun deliverError(e: Throwable) {
            callBack.onError(e)
        }
    }

    // Same forwarding as the plain search consumers, kept as separate types for the shop search.
    internal class ShopSearchSuccessConsumer(private val callBack: CallBack<ProductSearch>) : Consumer<ProductSearch> {
        @Throws(Exception::class)
        override fun accept(result: ProductSearch) {
            deliverResult(result)
        }

        fun deliverResult(result: ProductSearch) {
            callBack.onSuccess(result)
        }
    }


    internal class ShopSearchErrorConsumer(private val callBack: CallBack<ProductSearch>) : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(e: Throwable) {
            deliverError(e)
        }

        fun deliverError(e: Throwable) {
            callBack.onError(e)
        }
    }
}
