/*
 * Declares the app's HTTP endpoints as a Retrofit interface; Retrofit generates the
 * implementation, and each method issues one request and emits the converted response through an
 * RxJava2 Observable. Nothing is sent until the Observable is subscribed, and each new
 * subscription sends the request again. Paths carry no leading slash, so they resolve against the
 * Retrofit base URL, which must end with "/". Ids and filters go into path segments or query
 * parameters, and a null query value is left out of the URL. Request bodies, where a method has
 * one, are a KVBody, a model object, a map or an array, serialized by the converter set on the
 * Retrofit instance.
 */
package com.zallelia.model.api

import com.zallelia.model.client.json.kvobject.KVBody
import com.zallelia.model.client.json.kvobject.SimpleResponse
import com.zallelia.model.pojo.BrowseHistory
import com.zallelia.model.pojo.EmptyResponse
import com.zallelia.model.pojo.MultiPagerModel
import com.zallelia.model.pojo.NavigationBar
import com.zallelia.model.pojo.ResponseList
import com.zallelia.model.pojo.UploadResponse
import com.zallelia.model.pojo.VersionModelResponse
import com.zallelia.model.pojo.aftersale.AfterSaleDTO
import com.zallelia.model.pojo.aftersale.AfterSaleParams
import com.zallelia.model.pojo.article.Article
import com.zallelia.model.pojo.article.ArticleNode
import com.zallelia.model.pojo.cart.CartArrayDTO
import com.zallelia.model.pojo.cart.CartSettle
import com.zallelia.model.pojo.consultation.Consultation
import com.zallelia.model.pojo.coupon.CouponDTO
import com.zallelia.model.pojo.coupon.CouponPromotionDTO
import com.zallelia.model.pojo.coupon.PromotionDTO
import com.zallelia.model.pojo.help.HelpNode
import com.zallelia.model.pojo.index.IndexBanner
import com.zallelia.model.pojo.index.Intelligence
import com.zallelia.model.pojo.index.SpecialResponse
import com.zallelia.model.pojo.order.CartSettleDTO
import com.zallelia.model.pojo.order.FeeDTO
import com.zallelia.model.pojo.order.OrderDetailDTO
import com.zallelia.model.pojo.order.OrderListDTO
import com.zallelia.model.pojo.order.PayParamDTO
import com.zallelia.model.pojo.pay.PayInfo
import com.zallelia.model.pojo.pay.PayResultResponse
import com.zallelia.model.pojo.product.Category
import com.zallelia.model.pojo.product.ProductSearch
import com.zallelia.model.pojo.product.RootProduct
import com.zallelia.model.pojo.shop.ShopBg
import com.zallelia.model.pojo.shop.ShopCategory
import com.zallelia.model.pojo.shop.ShopDTO
import com.zallelia.model.pojo.user.Area
import com.zallelia.model.pojo.user.Collector
import com.zallelia.model.pojo.user.PromotionPoint
import com.zallelia.model.pojo.user.RegAgreement
import com.zallelia.model.pojo.user.SystemMsg
import com.zallelia.model.pojo.user.UserAccountChangeDTO
import com.zallelia.model.pojo.user.UserAddress
import com.zallelia.model.pojo.user.UserBottomCount
import com.zallelia.model.pojo.user.UserDTO

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

// This class use Apis to request data which is serialized already
interface Api {


    @FormUrlEncoded
    @POST("repeat")
    fun test(@Field("path") path: Int): Observable<ResponseList<String>>

    @POST("ads")
    fun testAds(): Observable<ShopBg>

    @GET("empty")
    fun getEmpty(): Observable<EmptyResponse>

    /**
     * With a body-typed Observable, a non-2xx status reaches subscribers as an HttpException error
     * instead of an EmptyResponse value.
     */
    @GET("error")
    fun getError(): Observable<EmptyResponse>

    /**
     * This call has no body or parameter, so the request names no email address.
     * modifyPayPassSendPhoneCode below is the same for the phone.
     */
    @POST("api/user/sendEmailCode")
    fun modifyPayPassSendEmailCode(): Observable<EmptyResponse>

    @POST("api/user/sendCode")
    fun modifyPayPassSendPhoneCode(): Observable<EmptyResponse>

    /**
     * Credentials travel in the KVBody. The reply is read as EmptyResponse; user data comes from
     * separate calls such as getUserDetail.
     */
    @POST("api/user/login")
    fun login(@Body body: KVBody): Observable<EmptyResponse>

    @POST("api/user/logout")
    fun logout(): Observable<EmptyResponse>

    /**
     * The api/user/app/reg endpoints below are separate paths, and each of those steps posts its
     * own KVBody.
     */
    @POST("api/user/reg")
    fun register(@Body body: KVBody): Observable<EmptyResponse>

    /**
     * 用户注册协议获取
     */
    @GET("api/user/regAgreement/get")
    fun getRegAgreement(): Observable<RegAgreement>

    @POST("api/user/reg/valid/name")
    fun validUserNameForReg(@Body body: KVBody): Observable<EmptyResponse>

    @POST("api/user/app/reg/phone")
    fun validCodeForReg(@Body body: KVBody): Observable<EmptyResponse>

    @POST("api/user/app/reg")
    fun registerConfirmPass(@Body body: KVBody): Observable<EmptyResponse>

    @POST("api/user/reg/sendCode")
    fun registerPhoneCode(@Body body: KVBody): Observable<EmptyResponse>

    /**
     * The code is sent through this endpoint and checked through validCodeByType. Both take a
     * KVBody, so the code's purpose travels in the body rather than in the path.
     */
    @POST("api/user/sendCodeByType")
    fun sendCodeByType(@Body body: KVBody): Observable<EmptyResponse>


    @POST("api/user/validCodeByType")
    fun validCodeByType(@Body body: KVBody): Observable<EmptyResponse>

    @PUT("api/user/resetPassword")
    fun resetPassword(@Body body: KVBody): Observable<EmptyResponse>

    /**
     *  首页banner
     */
    @GET("api/index/banners")
    fun getIndexBanners(): Observable<ResponseList<IndexBanner>>

    /**
     *  首页顶部推荐商品的大分类
     */
    @GET("api/index/categories")
    fun getIndexCategories(): Observable<ResponseList<Category>>

    /**
     * The default 3 fills the path segment, so intelligence() requests api/index/article/3.
     * Defaults on interface methods apply only to Kotlin callers, through the generated
     * default-argument helper.
     */
    @GET("api/index/article/{number}")
    fun intelligence(
        @Path("number") path: Int = 3
    ): Observable<ResponseList<Intelligence>>

    /**
     * Returns the same ResponseList<Category> type as getIndexCategories but comes from
     * api/category/getAll.
     */
    @GET("api/category/getAll")
    fun getIndexCategoriesNew(): Observable<ResponseList<Category>>

    @GET("api/common/footer")
    fun helpCenter(): Observable<ResponseList<HelpNode>>

    /**
     * App首页，专题
     */
    @GET("api/index/specialBars")
    fun getIndexSpecials(): Observable<ResponseList<SpecialResponse>>

    /**
     * 查询分类
     */
    @GET("api/index/category/{categoryId}")
    fun findCategories(@Path("categoryId") categoryId: Long): Observable<Category>

    /**
     * 查询店铺下的分类
     */
    @GET("api/shop/{shopId}/category/{shopCategoryId}")
    fun findShopCategories(@Path("shopId") shopId: Long, @Path("shopCategoryId") shopCategoryId: Long):
            Observable<ShopCategory>

    /**
     * 商品热搜关键字
     */
    @GET("api/hotWord/firstTen")
    fun getHotSearchWord(): Observable<ResponseList<String>>

    /**
     * 搜索商品
     */
    @GET("api/product/search")
    fun searchProduct(@QueryMap body: Map<String, String>): Observable<ProductSearch>

    /**
     * 搜索店铺商品
     */
    @GET("api/shop/{shopId}/product/search")
    fun searchShopProduct(
        @Path("shopId") shopId: Long,
        @QueryMap body: Map<String, String>
    ): Observable<ProductSearch>

    /**
     * A null shopId drops the query parameter, so the request is sent with no shopId at all.
     */
    @GET("api/promotion/getList")
    fun shopCoupons(@Query("shopId") shopId: Long?): Observable<ResponseList<CouponPromotionDTO>>

    /**
     * Defaults are page 1, size 15 and sort "createTime,desc"; promotionStatus has no default.
     * Null removes a parameter: promotionList(null, 2) sends only page=2, size=15 and the default
     * sort.
     */
    @GET("api/coupon/getPagingList")
    fun promotionList(
        @Query("status") promotionStatus: Int?,
        @Query("page") page: Int = 1,
        @Query("size") size: Int? = 15, @Query("sort") sort: String? = "createTime,desc"
    ): Observable<MultiPagerModel<CouponDTO>>

    /**
     * Sends the status as a non-null String named promotionStatus, whereas promotionList sends a
     * nullable Int named status.
     */
    @GET("api/coupon/getList")
    fun couponList(
        @Query("promotionStatus") promotionStatus: String
    ): Observable<ResponseList<CouponDTO>>


    /**
     * The whole map is serialized as the request body, one entry per key, and every value must be
     * a Long.
     */
    @POST("api/coupon/takeCoupon")
    fun applyShopCoupons(@Body body: Map<String, Long>): Observable<CouponPromotionDTO>


    /**
     * shopId defaults to null and is then omitted. Because it comes first, Kotlin callers who skip
     * it must name the rest, e.g. allCoupons(page = 1, size = 10).
     */
    @GET("api/promotion/getPagingList")
    fun allCoupons(
        @Query("shopId") shopId: Long? = null,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<MultiPagerModel<CouponPromotionDTO>>


    @GET("api/promotion/get")
    fun promotionDetails(@Query("promotionId") promotionId: Long): Observable<PromotionDTO>


    /**
     * 添加购物车
     */
    @POST("api/cart/insert")
    fun addCart(@Body body: KVBody): Observable<EmptyResponse>

    /**
     *  修改购物车
     */
    @PUT("api/cart/update")
    fun updateCartAmount(@Body body: KVBody): Observable<EmptyResponse>

    /**
     * 查询购物车列表
     */
    @GET("api/cart/getCartList")
    fun getCartList(): Observable<ResponseList<CartArrayDTO>>

    /**
     * 查询购物车商品种类数量
     */
    @GET("api/cart/getQuantity")
    fun getCartQuantities(): Observable<SimpleResponse>

    /**
     * 删除购物车
     */
    @DELETE("api/cart/delete")
    fun deleteCart(@Query("ids") ids: String):
            Observable<EmptyResponse>


    /**
     * Takes the same PayParamDTO type as submitOrder, so one built object can be sent to both
     * endpoints.
     */
    @POST("api/order/getFee")
    fun getFee(@Body body: PayParamDTO): Observable<FeeDTO>

    /**
     * 根据店铺ID获取店铺缩略图信息
     */
    @GET("api/shop/{shopId}")
    fun shopThumbnailMsg(@Path("shopId") shopId: Long): Observable<ShopDTO>


    /**
     * 店铺Banner轮播集合
     */
    @GET("api/shop/{shopId}/banner")
    fun shopBanners(@Path("shopId") shopId: Long): Observable<ResponseList<IndexBanner>>


    /**
     * 店铺分类列表
     */
    @GET("api/shop/{shopId}/category")
    fun shopClass(@Path("shopId") shopId: Long): Observable<ResponseList<ShopCategory>>

    /**
     * 店铺全部分类
     */
    @GET("api/shopCategory/getAll")
    fun hsopCategories(@Query("shopId") shopId: String): Observable<ResponseList<ShopCategory>>

    /**
     * 店铺导航栏
     */
    @GET("api/shop/{shopId}/navigation")
    fun shopNavigations(@Path("shopId") shopId: Long): Observable<ResponseList<NavigationBar>>

    /**
     * 店铺背景图
     */
    @GET("api/backgroundImg/get")
    fun shopBackgroundImg(@Query("shopId") shopId: String): Observable<SimpleResponse>

    /**
     * 店铺版块
     */
    @GET("api/shop/{shopId}/specialBar")
    fun shopSpecials(@Path("shopId") shopId: Long): Observable<ResponseList<SpecialResponse>>


    /**
     * 店铺优惠卷
     */
    @GET("api/shop/{shopId}/exhibitPromotion")
    fun shopIndexCoupons(@Path("shopId") shopId: Long): Observable<ResponseList<CouponDTO>>


    /**
     * 获取图片上传参数
     */
    @GET("api/utils/uploadImg")
    fun getNormalUploadParams(@Query("folder") rofunds: String = "rofunds"): Observable<UploadResponse>


    /**
     *  商品详情
     */
    @GET("api/product/get")
    fun productDetail(@Query("productCode") productCode: String = "A85QUP8U90"): Observable<RootProduct>

    /**
     *  商品优惠列表
     */
    @GET("api/product/promotion/getList")
    fun productPromotions(@Query("productCode") productCode: String): Observable<ResponseList<CouponPromotionDTO>>


    /**
     * 版本更新
     */
    @GET("api/mobile/version/get")
    fun getVersionModel(): Observable<VersionModelResponse>


    /**
     * 积分优惠卷列表
     */
    @GET("api/promotionPoint/getPagingList")
    fun promotionPoint(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String = "createTime,desc"
    ): Observable<MultiPagerModel<PromotionPoint>>


    /**
     * 积分优惠卷兑换
     */
    @POST("api/promotionPoint/usePointCode")
    fun usePointPromotion(@Body body: KVBody): Observable<SimpleResponse>

    /**
     * 用户地址的获取
     */
    @GET("api/user/getAllAddress")
    fun getAllAddress(): Observable<ResponseList<UserAddress>>

    /**
     * 用户地址的修改
     */
    @PUT("api/user/updateAddress")
    fun updateAddress(@Body userAddress: UserAddress): Observable<EmptyResponse>

    /**
     * 用户地址插入
     */
    @POST("api/user/insertAddress")
    fun insertAddress(@Body userAddress: UserAddress): Observable<EmptyResponse>

    /**
     * 账户资金记录
     */
    @GET("api/user/accountChangeLog/getPagingList")
    fun userChangLog(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<MultiPagerModel<UserAccountChangeDTO>>


    /**
     * 选中店铺商品进行结算
     */
    @POST("api/order/settleOrder")
    fun settleBalance(@Body body: KVBody): Observable<CartSettleDTO>

    /**
     * 选中店铺商品进行结算
     */
    @POST("api/order/settleOrder")
    fun settleBalance(@Body body: CartSettle): Observable<CartSettleDTO>

    /**
     * Posts to api/order/getPayment and returns a SimpleResponse, not an order DTO.
     */
    @POST("api/order/getPayment")
    fun submitOrder(@Body body: PayParamDTO): Observable<SimpleResponse>

    /**
     * Returns CartSettleDTO like settleBalance but posts to api/order/buy.
     */
    @POST("api/order/buy")
    fun goBuyBalance(@Body body: KVBody): Observable<CartSettleDTO>

    /**
     * 账户充值
     */
    @POST("api/user/account/recharge")
    fun recharge(@Body body: KVBody): Observable<SimpleResponse>

    /**
     * The vararg arrives as a LongArray, and the converter serializes the whole array as one body.
     * waitPayToPay(7, 9) sends both ids in a single request.
     */
    @POST("api/order/getPay")
    fun waitPayToPay(@Body vararg body: Long): Observable<SimpleResponse>


    /**
     * The parent area id is sent as a String query value.
     */
    @GET("api/area/getAreaList")
    fun loadAreas(@Query("parentAreaId") parentAreaId: String): Observable<ResponseList<Area>>

    /**
     * Deletes one address by a numeric id, while the favourite, message and consultation deletes
     * take an ids String.
     */
    @DELETE("api/user/deleteAddress")
    fun deleteAddress(@Query("id") id: Long): Observable<EmptyResponse>

    /**
     * Keyed by outTradeNo like payStatus, but uses a different endpoint and returns PayInfo.
     */
    @GET("api/pay/getPayInfo")
    fun loadStatus(@Query("outTradeNo") outTradeNo: String): Observable<PayInfo>

    //文章相关

    /**
     * 查找所有页面参数
     */
    @GET("api/article/getAllNodeList")
    fun getAllArticles(): Observable<Array<Article>>

    /**
     * The query name keeps the underscore, articleNode_id, because the server receives that
     * literal key.
     */
    @GET("api/article/getPagingList")
    fun queryArticles(
        @Query("articleNode_id") articleNode_id: Long,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<MultiPagerModel<Article>>


    @GET("api/article/firstNode")
    fun getArticleFirstNode(): Observable<ArticleNode>

    @GET("api/article/getDetail")
    fun articleDetail(@Query("id") id: Long): Observable<Article>

    /**
     * 修改个人信息
     */
    @PUT("api/user/update")
    fun updatePersonMsg(@Body body: KVBody): Observable<EmptyResponse>


    /**
     * The order number is a Long here, while afterSaleDetail takes its number as a String.
     */
    @GET("api/order/get")
    fun orderDetails(@Query("orderNo") orderNo: Long): Observable<OrderDetailDTO>

    @GET("api/order/getCountMap")
    fun getOrderCountMap(): Observable<SimpleResponse>

    /**
     * Same GET path as getGetUserMsg; getUserInfo uses a different path, api/user/getUserInfo.
     */
    @GET("api/user/get")
    fun getUserDetail(): Observable<UserDTO>

    /**
     * 售后列表
     *@param page 分页页数
     *@param size 分页尺寸
     *@param keyword 搜索条件,商品名称only
     *@param status 售后申请状态
     */
    @GET("api/afterSale/getPagingList")
    fun afterSalePagingList(
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("keyword") keyword: String? = null,
        @Query("status") status: Int? = null
    ): Observable<MultiPagerModel<AfterSaleDTO>>

    //Orders Api Begin

    /**
     * 我的订单
     * @param orderStatus 订单状态
     * @param titleOrNo 商品名称或订单编号; string
     */
    @GET("api/order/getPagingList")
    fun orderPagingList(
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("orderStatus") orderStatus: Int?,
        @Query("titleOrNo") titleOrNo: String?
    ): Observable<MultiPagerModel<OrderListDTO>>    //Orders Api End


    /**
     * 根据售后编号查找售后
     */
    @GET("api/afterSale/get")
    fun afterSaleDetail(@Query("afterSaleNo") afterSaleNo: String): Observable<AfterSaleDTO>

    /**
     * The whole AfterSaleParams object is serialized as the body.
     */
    @POST("api/afterSale/insertAfterSale")
    fun createAfterSale(@Body afterSale: AfterSaleParams): Observable<EmptyResponse>

    @POST("api/afterSale/insertUserLogistics")
    fun sendBackInsertLogistic(@Body body: KVBody): Observable<EmptyResponse>

    /**
     * 添加收藏
     */
    @POST("api/user/favourite/add")
    fun addCollect(@Body adds: Array<String>): Observable<ResponseList<Long>>

    /**
     * Deletes by an ids String. addCollect instead takes an Array<String> body and returns a list
     * of Longs.
     */
    @DELETE("api/user/favourite/delete")
    fun deleteCollect(@Query("ids") ids: String): Observable<EmptyResponse>


    /**
     * A null name is omitted from the URL, so the list is requested without a name filter.
     */
    @GET("api/user/favourite/list")
    fun favouriteList(
        @Query("name") name: String?,
        @Query("page") page: Int,
        @Query("size") pageSize: Int
    ): Observable<MultiPagerModel<Collector>>

    /**
     * Posts to api/user/sendResetPasswordCode, the code step used before resetPassword.
     */
    @POST("api/user/sendResetPasswordCode")
    fun authCode(@Body body: KVBody): Observable<EmptyResponse>

    @PUT("api/user/updatePassword")
    fun modifyLoginPass(@Body body: KVBody): Observable<EmptyResponse>

    /**
     * Takes no body and returns a SimpleResponse.
     */
    @POST("api/user/checkPayCodeFlag")
    fun checkPageValidModifyPayPass(): Observable<SimpleResponse>

    /**
     * Uses api/user/updatePayPassword; updatePaymentPassword below is a different path,
     * api/user/updatePaymentPassword.
     */
    @PUT("api/user/updatePayPassword")
    fun finalUpdatePayPass(@Body body: KVBody): Observable<EmptyResponse>


    @POST("api/user/checkCode")
    fun modifyPayPassCheckCode(@Body body: KVBody): Observable<EmptyResponse>

    /** 修改支付密码
     */
    @PUT("api/user/updatePaymentPassword")
    fun updatePaymentPassword(@Body body: KVBody): Observable<EmptyResponse>


    @DELETE("api/user/msg/delete")
    fun deleteSysMsg(@Query("ids") ids: String):
            Observable<EmptyResponse>

    @PUT("api/order/cancelOrder")
    fun cancelOrder(@Body body: KVBody): Observable<EmptyResponse>

    @PUT("api/order/receiveGoods")
    fun receiveProduct(@Body body: KVBody): Observable<EmptyResponse>

    /**
     * page and size have no defaults, so callers always pass both.
     */
    @GET("api/user/msg/getPagingList")
    fun systemMsg(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<MultiPagerModel<SystemMsg>>

    /**
     * sort has no default here, unlike promotionPoint's "createTime,desc", so callers must give
     * one.
     */
    @GET("api/consultation/getPagingList")
    fun consultationList(
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("sort") sort: String
    ): Observable<MultiPagerModel<Consultation>>

    /**
     * A PUT with a KVBody; the message ids go in the body, not in the URL.
     */
    @PUT("api/user/msg/update")
    fun updateMsgStatus(@Body body: KVBody): Observable<EmptyResponse>


    @DELETE("api/consultation/delete")
    fun deleteConsultation(@Query("ids") ids: String): Observable<EmptyResponse>

    @POST("api/consultation/add")
    fun makeConsultation(@Body body: KVBody): Observable<EmptyResponse>

    @GET("api/user/count/get")
    fun getUserBottomNumber(): Observable<UserBottomCount>


    /**
     * Same UserDTO result type as getUserDetail but from api/user/getUserInfo.
     */
    @GET("api/user/getUserInfo")
    fun getUserInfo(): Observable<UserDTO>

    @GET("api/user/msg/get")
    fun systemMsgDetail(@Query("msgId") msgId: String): Observable<SystemMsg>

    /**
     * Reads the Alipay result for one outTradeNo into the same PayResultResponse type that
     * payParams returns.
     */
    @GET("api/pay/alipay/result")
    fun payStatus(@Query("outTradeNo") outTradeNo: String): Observable<PayResultResponse>

    @POST("api/pay/toPay")
    fun payParams(@Body body: KVBody): Observable<PayResultResponse>

    @GET("api/product/getHistory")
    fun getBrowseProductHistory(): Observable<ResponseList<BrowseHistory>>

    /**
     * The only path without the "api/" prefix; it names an .html resource and still resolves
     * against the base URL.
     */
    @GET("pay/alipay/result/checkWaitSuccess.html")
    fun checkWaitSuccess(@Query("outTradeNo") outTradeNo: String): Observable<EmptyResponse>

    @PUT("api/user/updateEmail")
    fun updateEmail(@Body body: KVBody): Observable<EmptyResponse>

    /**
     * 激活邮箱
     */
    @GET("api/user/activateEmail")
    fun getActivateEmail(): Observable<EmptyResponse>

    /**
     * 修改手机号
     *
     */
    @PUT("api/user/updateMobile")
    fun updateMobile(@Body body: KVBody): Observable<EmptyResponse>

    /**
     * Same GET api/user/get endpoint and UserDTO result as getUserDetail.
     */
    @GET("api/user/get")
    fun getGetUserMsg(): Observable<UserDTO>
}
