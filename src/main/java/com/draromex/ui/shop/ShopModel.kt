/*
 * Loads shop data through apiA and turns each Rx stream into CallBack results: most loaders
 * subscribe with a paired success and error consumer from this package and pass the resulting
 * subscription to queue. Specials are the only stream reshaped here, flattened on an io thread and
 * delivered on the Android main thread. The top banner instead concatenates the banner and coupon
 * requests into one MallIndexObserver, subscribed directly without queue.
 */
package com.draromex.ui.shop

import android.text.TextUtils
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.NavigationBar
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.coupon.CouponDTO
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.model.pojo.enums.IndexSpecialEnum
import com.zallelia.model.pojo.index.IndexBanner
import com.zallelia.model.pojo.index.SpecialResponse
import com.zallelia.model.pojo.product.ProductSearch
import com.zallelia.model.pojo.shop.ShopCategory
import com.zallelia.model.pojo.shop.ShopDTO
import com.draromex.ui.index.MallIndexObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShopModel @Inject constructor() : ShopContract.Model() {

    override fun loadShopMsg(id: Long, callBack: CallBack<ShopDTO>) {
        queue(apiA.shopThumbnailMsg(id).subscribe(ShopDtoSuccessConsumer(callBack),
                ShopDtoErrorConsumer(callBack)))
    }

    /**
     * Builds one flat list for the specials view: a section of type "E" is kept whole when it has
     * contents, while every other section is replaced by its contents in order. Null or empty
     * sections add nothing, so an empty input gives an empty list.
     */
    private fun flattenSpecials(specials: ResponseList<SpecialResponse>): ResponseList<Any> {
        val out = ResponseList<Any>()
        specials.forEach { sr ->
            if (TextUtils.equals("E", sr.type)) {
                if (sr.specialContents != null && !sr.specialContents.isEmpty()) {
                    out.add(sr)
                }
            } else {
                val contents = sr.specialContents
                if (contents != null) {
                    contents.forEachIndexed { index, content ->
                        content.rootTitle = sr.title
                        content.rootHash = sr.toString()
                        content.rootMoreUrl = sr.moreUrl
                        // Sides alternate by index within each section: contents 0, 1, 2 get 左, 右,
                        // 左, and the pattern restarts at 左 for the next section.
                        val side = if (index % 2 == 0)
                            IndexSpecialEnum.左
                        else
                            IndexSpecialEnum.右
                        content.positionC = side.value
                        out.add(content)
                    }
                }
            }
        }
        return out
    }

    override fun loadShopSpecials(id: Long, callBack: CallBack<ResponseList<Any>>) {
        // The first observeOn moves the flattening onto an io thread; the second returns the
        // result to the main thread before either consumer runs.
        queue(apiA.shopSpecials(id)
                .observeOn(Schedulers.io())
                .map { flattenSpecials(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SpecialsSuccessConsumer(callBack),
                        SpecialsErrorConsumer(callBack)))
    }

    private fun fetchBanners(id: Long): Observable<ResponseList<IndexBanner>> {
        return apiA.shopBanners(id)
    }

    private fun fetchCoupons(id: Long): Observable<ResponseList<CouponDTO>> {
        return apiA.shopIndexCoupons(id)
    }

    override fun loadShopNavigations(id: Long, callBack: CallBack<ResponseList<NavigationBar>>) {
        queue(apiA.shopNavigations(id).subscribe(NavigationSuccessConsumer(callBack),
                NavigationErrorConsumer(callBack)))
    }

    override fun shopProducts(shopId: Long, body: Map<String, String>, callBack: CallBack<ProductSearch>) {
        queue(apiA.searchShopProduct(shopId, body).subscribe(ProductSearchSuccessConsumer(callBack),
                ProductSearchErrorConsumer(callBack)))
    }

    override fun loadTopBanner(shopId: Long, observer: MallIndexObserver<ResponseList<*>>) {
        // Banners are emitted before coupons; concatArrayDelayError still runs the coupon request
        // if the banner request fails and reports that error only after both finish.
        Observable.concatArrayDelayError(
                fetchBanners(shopId),
                fetchCoupons(shopId))
                .subscribe(observer)
    }

    override fun takeCoupons(couponsId: Long, callBack: CallBack<CouponPromotionDTO>) {
        // The coupon id is sent as a single-entry map under the key "id".
        queue(apiA.applyShopCoupons(mapOf("id" to couponsId))
                .subscribe(CouponPromotionSuccessConsumer(callBack),
                        CouponPromotionErrorConsumer(callBack)))
    }

    override fun loadShopClass(shopId: Long, callBack: CallBack<ResponseList<ShopCategory>>) {
        queue(apiA.shopClass(shopId).subscribe(ShopCategorySuccessConsumer(callBack),
                ShopCategoryErrorConsumer(callBack)))
    }

}
