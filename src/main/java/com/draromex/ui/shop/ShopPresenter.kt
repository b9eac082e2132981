/*
 * Loads the data for a shop screen and hands it to the sub-view that asked for it (index,
 * categories, customer-service info or product list), or to mView for shop errors and toasts. The
 * load methods first read the shop id from mView and stop when it is null, then call model with a
 * callback or observer that checks isSuccess before forwarding. The only state kept between calls
 * is pageIndex, which loadProducts resets or reuses and advances after each successful page.
 */
package com.draromex.ui.shop

import android.text.TextUtils
import com.zallelia.framework.log.Logger
import com.zallelia.model.CallBack
import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.NavigationBar
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.coupon.CouponDTO
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.model.pojo.index.IndexBanner
import com.zallelia.model.pojo.product.ProductSearch
import com.zallelia.model.pojo.shop.ShopCategory
import com.zallelia.model.pojo.shop.ShopDTO
import com.draromex.R
import com.draromex.dagger.annotation.ActivityScoped
import com.draromex.ui.index.MallIndexObserver
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@ActivityScoped
class ShopPresenter @Inject constructor() : ShopContract.Presenter() {
    // 页数
    private var pageIndex = 0
    // 商品页数量
    private var pageSize = 10

    /**
     * Starts four requests one after another without waiting, so their results may reach indexView
     * in any order; since indexView is nullable, results are dropped when it is null.
     */
    override fun loadShopIndex(indexView: ShopIndexView?) {
        // 店铺id
        val shopId = mView?.shopId() ?: return
        // 加载店铺信息
        model?.loadShopMsg(shopId, object : CallBack<ShopDTO>() {
            override fun onSuccess(data: ShopDTO) {
                if (data.isSuccess) {
                    indexView?.shopMsg(data)
                } else {
                    // A failed shop-info response goes to the activity-level view, unlike the
                    // specials failures below, which stay on indexView.
                    mView?.shopError(data.error)
                }
            }
        })
        // 加载店铺特色信息
        model?.loadShopSpecials(shopId, object : CallBack<ResponseList<Any>>() {
            override fun onSuccess(data: ResponseList<Any>) {
                if (data.isSuccess) {
                    indexView?.shopSpecialContents(data)
                } else {
                    indexView?.shopSpecialError(data.error)
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                // A thrown error carries no server message, so an empty string is passed once the
                // base handling has run.
                indexView?.shopSpecialError("")
            }
        })
        // 加载店铺导航栏
        model?.loadShopNavigations(shopId, object : CallBack<ResponseList<NavigationBar>>() {
            override fun onSuccess(data: ResponseList<NavigationBar>) {
                // A failed navigation response is not reported anywhere.
                if (data.isSuccess) {
                    indexView?.shopNavigationBar(data)
                }
            }

        })

        // 上半个页面数据
        model?.loadTopBanner(shopId, object: MallIndexObserver<ResponseList<*>>(*arrayOf(IndexBanner::class.java.name, CouponDTO::class.java.name)){
            /**
             * 更新空数组信息
             */
            override fun updateEmptyArray(clsName: String?) {
                // The observer was built with exactly these two class names; this clears the
                // matching section by passing null when that type's list came back empty.
                if (clsName == IndexBanner::class.java.name) {
                    // 广告banner
                    indexView?.loadBanners(null)
                } else if (clsName == CouponDTO::class.java.name) {
                    // 优惠券
                    indexView?.loadCoupons(null)
                }
            }

            /**
             * 接受到数据
             */
            override fun onNext(t: ResponseList<*>) {
                if (t.isSuccess) {
                   Logger.e("shop", "success")
                    // Because ResponseList<*> keeps no element type, the first element's runtime
                    // class decides the whole list: if t[0] is an IndexBanner, all of t goes to
                    // loadBanners. A non-empty list of any other class is not forwarded, and an
                    // empty one does nothing here.
                    if (!t.isEmpty()) {
                        // 获取第一个对象信息
                        val cls = (t[0] as HttpBaseResponse).javaClass.name
                        getClasses(cls)
                        // 判断是banner， 还是优惠券
                        if (TextUtils.equals(cls, IndexBanner::class.java.name)) {
                            // 广告banner
                            indexView?.loadBanners(t as ResponseList<IndexBanner>)
                        } else if(TextUtils.equals(cls, CouponDTO::class.java.name)) {
                            // 优惠券
                            indexView?.loadCoupons(t as ResponseList<CouponDTO>)
                        }
                    }
                } else {
                    Logger.e("shop","not success")
                }
            }

            // Both error and completion call loadTopComplete, so the top section leaves its
            // loading state either way.
            override fun onError(e: Throwable) {
                super.onError(e)
                indexView?.loadTopComplete()
            }

            override fun onComplete() {
                super.onComplete()
                indexView?.loadTopComplete()
            }

            // The Disposable is neither stored nor passed to the base class.
            override fun onSubscribe(d: Disposable) {
            }
        })


    }

    override fun takeCoupon(couponsId: Long) {
        // Needs no shop id; a success shows a localized message, while a failure shows the
        // server's error text.
        model?.takeCoupons(couponsId, object : CallBack<CouponPromotionDTO>() {
            override fun onSuccess(data: CouponPromotionDTO) {
                if (data.isSuccess) {
                    mView?.toast(mView?.getString(R.string.apply_coupons_success))
                } else {
                    mView?.toast(data.error)
                }
            }

        })
    }

    /**
     * Only a successful response updates shopCSView; failures produce no callback.
     */
    override fun loadShopMsg(shopCSView: ShopCSView) {
        val shopId = mView?.shopId() ?: return
        model?.loadShopMsg(shopId, object : CallBack<ShopDTO>() {
            override fun onSuccess(data: ShopDTO) {
                if (data.isSuccess) {
                    shopCSView.shopMsg(data)
                }
            }

        })
    }

    override fun loadShopClass(shopClassView: ShopClassView) {
        val shopId = mView?.shopId() ?: return
        model?.loadShopClass(shopId, object : CallBack<ResponseList<ShopCategory>>(){
            override fun onSuccess(data: ResponseList<ShopCategory>) {
                if (data.isSuccess) {
                    // The shop id is passed along with the categories.
                    shopClassView.shopClass(data, shopId)
                } else {
                    shopClassView.shopClassError(data.error)
                }
            }

        })
    }


    /**
     * Paging example: loadMore=false requests page 0, and on success it replaces the list and
     * pageIndex becomes 1; a following loadMore=true requests page 1, appends it, and pageIndex
     * becomes 2. A failure leaves pageIndex unchanged, so a retry asks for the same page.
     */
    override fun loadProducts(shopProductsView: ShopProductsView, loadMore: Boolean, sort: String?, saleType: String?) {
        // With no shop id, the view is told about an error instead of returning silently.
        val shopId = mView?.shopId() ?: return shopProductsView.error()
        pageIndex = if (loadMore) pageIndex else 0
        // 生成参数
        val params = mutableMapOf<String, String?>()
        // 做一个隐射
        if (!sort.isNullOrEmpty()) {
            params.put("sort", sort)
        }
        if (!saleType.isNullOrEmpty()) {
            params.put("saleType", saleType)
        }

        params.put("page", pageIndex.toString())
        params.put("size", pageSize.toString())

        // If model is null the safe call yields null, and the elvis branch reports an error to the
        // view.
        model?.shopProducts(shopId, params, object : CallBack<ProductSearch>(){
            override fun onSuccess(data: ProductSearch) {
                if (data.isSuccess) {
                    mView?.refreshShare(data.webUrl)
                    // isAppend is computed before the increment, so only page 0 replaces the list;
                    // null content is passed on as null.
                    shopProductsView.shopProducts(data.pageJson?.content?.toList(), pageIndex != 0)
                    pageIndex++
                } else {
                    shopProductsView.error()
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                shopProductsView.error()
            }

        }) ?: shopProductsView.error()
    }
}
