/*
 * Supplies the home screen's data as a single shared model. Each method either calls the injected
 * Api or the local DataQuery and UserDao store and reports to a CallBack, or returns an Observable
 * for the caller to subscribe to. Callback-style methods hand their subscriptions to queue, but
 * loadIndex subscribes directly. The main local work is buildSpecialDeals, which flattens the
 * special sections into one list inside a single SpecialDeal, tags each content with a grid
 * position and pads each section to a multiple of three. getSpecialsDetail runs that build on an
 * IO thread, and loadIndex chains it with the banner, category and intelligence feeds.
 */
package com.draromex.ui.home

import android.text.TextUtils
import com.zallelia.framework.log.Logger
import com.zallelia.framework.utils.FormatUtils
import com.zallelia.model.CallBack
import com.zallelia.model.api.Api
import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.client.json.kvobject.SimpleResponse
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.HttpBaseResponse
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.VersionModelResponse
import com.zallelia.model.pojo.article.ArticleNode
import com.zallelia.model.pojo.cart.CartArrayDTO
import com.zallelia.model.pojo.cart.CartDTO
import com.zallelia.model.pojo.cart.CartSettle
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.model.pojo.enums.IndexSpecialEnum
import com.zallelia.model.pojo.index.IndexBanner
import com.zallelia.model.pojo.index.Intelligence
import com.zallelia.model.pojo.index.SpecialContent
import com.zallelia.model.pojo.index.SpecialDeal
import com.zallelia.model.pojo.index.SpecialResponse
import com.zallelia.model.pojo.order.CartSettleDTO
import com.zallelia.model.pojo.product.Category
import com.zallelia.model.pojo.user.UserAddress
import com.zallelia.model.pojo.user.UserBottomCount
import com.zallelia.model.pojo.user.UserDTO
import com.zallelia.model.preference.DataQuery
import com.zallelia.model.preference.local.UserDao
import com.draromex.ui.index.MallIndexObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Fields are filled by field injection after construction, so touching a lateinit field before
 * injection throws UninitializedPropertyAccessException.
 */
@Singleton
class HomeModel @Inject constructor() : HomeContract.Model() {

    /**
     * Api bound under the name zallelia; most requests in this class go through it.
     */
    @Inject
    @Named("zallelia")
    lateinit var api: Api

    /**
     * Injected without a qualifier, so it receives the unqualified Api binding rather than the
     * named one above.
     */
    @Inject
    lateinit var apiTest: Api

    @Inject
    lateinit var dataQuery: DataQuery
    @Inject
    lateinit var userDao: UserDao

    /**
     * Clears the stored user on an IO thread; the subscription has no handlers, so nothing reports
     * back to the caller whether clearing succeeds or throws.
     */
    override fun clearUser() {
        queue(Observable.create<EmptyResponse> {
            try {
                dataQuery.clearUser(userDao)
                it.onNext(EmptyResponse())
            } catch (e: Exception) {
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe())
    }

    /**
     * Sends three requests in sequence: user detail, then user info, then bottom counts. Each
     * callback fires only when its response reports isSuccess, yet the next request is sent either
     * way. An error anywhere ends the chain and reaches only detail.onError, so unRead and
     * userBottomCount never receive an error.
     */
    override fun loadUserAndSystemMsg(detail: CallBack<UserDTO>, unRead: CallBack<Int>, userBottomCount: CallBack<UserBottomCount>) {
        queue(api.getUserDetail().flatMap {
            if (it.isSuccess) {
                detail.onSuccess(it)
            }
            api.getUserInfo()
        }.flatMap {
            if (it.isSuccess) {
                unRead.onSuccess(it.unReadCount)
            }
            api.getUserBottomNumber()
        }.subscribe({
            if (it.isSuccess) {
                userBottomCount.onSuccess(it)
            }
        }, {
            detail.onError(it)
        }))
    }


    /**
     * Reads the login flag from local storage on an IO thread and delivers it on the main thread.
     */
    override fun isLogin(callBack: CallBack<Boolean>) {
        queue(Observable
                .create<Boolean> { it.onNext(dataQuery.isLogin(userDao)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                }))
    }

    /**
     * A response with isSuccess false reaches neither callback method; only thrown errors reach
     * onError.
     */
    override fun loadOrderCounts(callBack: CallBack<SimpleResponse>) {
        queue(api.getOrderCountMap()
                .subscribe({
                    if (it.isSuccess) {
                        callBack.onSuccess(it)
                    }
                }, {
                    callBack.onError(it)
                }))
    }


    /**
     * Same pattern as loadOrderCounts: an unsuccessful response produces no callback at all.
     */
    override fun loadCarts(callBack: CallBack<List<CartArrayDTO>>) {
        queue(api.getCartList().subscribe({
            if (it.isSuccess) {
                callBack.onSuccess(it)
            }
        }, {
            callBack.onError(it)
        }))
    }


    /**
     * The callback may be null; errors are only logged under the DDF tag and never reach the
     * caller.
     */
    override fun getImage(stringCallBack: CallBack<String>?) {
        queue(api.testAds()
                .subscribe({
                    stringCallBack?.onSuccess(it.imgUrl)
                }, {
                    Logger.e("DDF", it)
                })
        )
    }

    /**
     * A cart with a null id is sent as 0, so the array always matches the selection size; for
     * example ids 12, null, 30 become [12, 0, 30].
     */
    override fun balance(selectsCarts: List<CartDTO>,
                         callBack: CallBack<CartSettleDTO>) {
        val settle = CartSettle()
        val ls = Array(selectsCarts.size) {
            selectsCarts[it].id ?: 0L
        }
        settle.ids = ls
        queue(api.settleBalance(settle)
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                }))
    }

    /**
     * A null productCode becomes an empty string in the same slot, keeping one entry per selected
     * cart.
     */
    override fun collect(selectsCarts: List<CartDTO>, callBack: CallBack<ResponseList<Long>>) {
        val ss = Array(selectsCarts.size) {
            selectsCarts[it].productCode ?: ""
        }
        queue(api.addCollect(ss)
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                })
        )
    }


    /**
     * Ids become strings, null ones empty strings, and FormatUtils.idsParameter builds the request
     * parameter from that array.
     */
    override fun delete(selectsCarts: List<CartDTO>, callBack: CallBack<EmptyResponse>) {

        val ss = Array(selectsCarts.size) {
            selectsCarts[it].id?.toString() ?: ""

        }

        queue(api.deleteCart(FormatUtils.idsParameter(ss))
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                }))
    }

    /**
     * Sends id and quantity as string pairs; a null field is sent as an empty string, not omitted.
     */
    override fun updateCartsCount(cart: CartDTO, callBack: CallBack<EmptyResponse>) {
        queue(api.updateCartAmount(KVBody(*arrayOf("id" to (cart.id?.toString()
                ?: ""), //商品id
                "quantity" to (cart.quantity?.toString() ?: ""))))
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                }))
    }

    /**
     * @param shopId 店铺id
     */
    override fun loadShopCoupons(shopId: Long, callBack: CallBack<ResponseList<CouponPromotionDTO>>) {
        queue(api.shopCoupons(shopId)
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                }))
    }

    /**
     * The coupon id is wrapped in a one-entry map under the key id.
     */
    override fun applyShopCoupons(id: Long, callBack: CallBack<CouponPromotionDTO>) {
        queue(api.applyShopCoupons(mapOf("id" to id))
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                })
        )
    }

    private fun buildSpecialDeals(list: ResponseList<SpecialResponse>): ResponseList<SpecialDeal> {
        Logger.e("homeModel", "start  " + System.currentTimeMillis())
        // The result always holds exactly one SpecialDeal whose datas is list2, filled by the loop
        // below; empty input still yields that one deal with an empty list.
        val list1 = ResponseList<SpecialDeal>()

        val deal = SpecialDeal()
        val list2 = ResponseList<HttpBaseResponse>()
        deal.datas = list2
        list1.add(deal)

        // Sections whose type is not one of the codes in types are skipped.
        list.forEach { response ->
            if (!types.contains(response.type)) {
                return@forEach
            }

            // Types F and D are added as whole responses; every other accepted type is expanded
            // into its individual contents.
            if (TextUtils.equals("F", response.type) || TextUtils.equals("D", response.type)) {
                list2.add(response)
            } else {
                var lastRootHash: String? = null
                var count = 0
                // Works on a mutable copy, so trimming a type B section leaves
                // response.specialContents untouched.
                var filter = response.specialContents?.toMutableList()
                //如果是B 则移除最后一项
                if (TextUtils.equals("B", response.type) && filter != null && filter.isNotEmpty()) {
                    filter.removeAt(filter.lastIndex)
                }

                filter?.forEach {
                    val position: IndexSpecialEnum
                    // i is the position within the current group of three, taken before count is
                    // incremented.
                    val i = count % 3
                    // Nothing is tagged while list2 is still empty, so the very first content of
                    // the whole list gets no position at this point.
                    if (list2.isNotEmpty()) {
                        // lastRootHash starts null for each section, so this branch runs for the
                        // section's first content; the check compares the response's string form.
                        if (!TextUtils.equals(lastRootHash, response.toString())) {
                            //如果不是同一个"根" 就重置一个左上位置
                            position = IndexSpecialEnum.左上
                            it.positionC = position.value
                        } else {
                            //如果是同一个"根" 里面的三个交替处理
                            if (1 == i) {//中间位
                                // Tags go on the previous entry, not the current one: when the
                                // second item of a group arrives, the first becomes 左.
                                position = IndexSpecialEnum.左
                                (list2.last() as? SpecialContent)?.positionC = position.value
                            } else if (i == 0) {//最后一位
                                // When a new group starts, the previous group's last item becomes
                                // 右上 if it closed the first group (count 3), otherwise 右.
                                position = if (count == 3) IndexSpecialEnum.右上 else IndexSpecialEnum.右
                                (list2.last() as? SpecialContent)?.positionC = position.value
                            }
                        }
                    }
                    count++
                    lastRootHash = response.toString()
                    it.rootTitle = response.title
                    it.rootHash = response.toString()
                    it.rootMoreUrl = response.moreUrl
                    list2.add(it)
                }

                //如果不为3的倍数  计算差量,添加占位位

                if (list2.isNotEmpty()) {
                    // Example: four contents leave count at 4, so i is 1 and difference 2; two
                    // placeholders are added, count becomes 6, the last placeholder is tagged 右下
                    // and the fourth content 左下. A section with no contents leaves count 0 and
                    // adds nothing.
                    val i = count % 3
                    val difference = 3 - i
                    if (i != 0) {   //0 代表刚好是3的倍数
                        (0 until difference).forEach {
                            val empty = SpecialContent()
                            // Placeholders carry id -996 and copy root title and hash from the
                            // entry before them, so they join that section.
                            empty.id = (-996).toLong()
                            empty.rootTitle = (list2.last() as? SpecialContent)?.rootTitle
                            empty.rootHash = (list2.last() as? SpecialContent)?.rootHash
                            list2.add(empty)
                            // Counting placeholders keeps count a multiple of three, so the count
                            // > 1 check below holds for any section with content and lastIndex - 2
                            // always lands on the first slot of the final group.
                            count++
                        }
                    }

                    //不止一项时 最后一项设为右下, 倒数第三项设为左下

                    if (count > 1) {
                        (list2.last() as? SpecialContent)?.positionC = IndexSpecialEnum.右下.value
                        (list2.get(list2.lastIndex - 2) as? SpecialContent)?.positionC = IndexSpecialEnum.左下.value
                    }
                }
            }
        }


        Logger.e("homeModel", "end  " + System.currentTimeMillis())
        Logger.e("homeModel", Thread.currentThread().name)

        return list1
    }

    /**
     * Accepted section codes; buildSpecialDeals filters on them before treating F and D
     * separately.
     */
    val types = arrayOf("A", "B", "C", "D", "E", "F")


    /**
     * The first observeOn moves the build off the network thread onto IO before map; the second
     * delivers the finished list on the main thread.
     */
    fun getSpecialsDetail(): Observable<ResponseList<SpecialDeal>> {
        return getSpecials()
                .observeOn(Schedulers.io())
                .map { buildSpecialDeals(it) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * These getters return the Api Observables with no schedulers applied here.
     */
    fun getSpecials(): Observable<ResponseList<SpecialResponse>> {
        return api.getIndexSpecials()
    }

    fun getBanners(): Observable<ResponseList<IndexBanner>> {
        return api.getIndexBanners()
    }

    fun getCategories(): Observable<ResponseList<Category>> {
        return api.getIndexCategoriesNew()
    }


    fun intelligence(): Observable<ResponseList<Intelligence>> {
        return api.intelligence()
    }

    /**
     * One observer receives four lists of different element types, in the order specials, banners,
     * categories, intelligence.
     */
    override fun loadIndex(observer: MallIndexObserver<ResponseList<*>>) {
        // The sources are subscribed one after another in this order. An error from one is held
        // back until all have finished, so the later sources still emit. This subscription is not
        // passed to queue.
        Observable.concatArrayDelayError(getSpecialsDetail(),
                getBanners(),
                getCategories(),
                intelligence()
        ).subscribe(observer)
    }

    override fun destroy() {
    }

    /**
     * Every response, successful or not, goes to onSuccess; unlike loadCarts there is no isSuccess
     * check.
     */
    override fun loadCategories(callBack: CallBack<ResponseList<Category>>) {
        queue(apiA.getIndexCategories()
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                }))
    }

    /**
     * Forwards the first article node response, and any thrown error, straight to the callback.
     */
    override fun loadParentNode(callBack: CallBack<ArticleNode>) {
        queue(api.getArticleFirstNode()
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                }))
    }

    /**
     * Addresses are fetched through apiA, with both outcomes forwarded unchanged.
     */
    override fun loadAddress(callBack: CallBack<ResponseList<UserAddress>>) {
        queue(apiA.getAllAddress().subscribe({
            callBack.onSuccess(it)
        }, {
            callBack.onError(it)
        }))
    }


    /**
     * The version response goes to the callback without inspection; comparing versions is left to
     * the caller.
     */
    override fun checkVersion(callBack: CallBack<VersionModelResponse>) {
        queue(apiA.getVersionModel()
                .subscribe({
                    callBack.onSuccess(it)
                }, {
                    callBack.onError(it)
                }))
    }

}
