/*
 * Declares the three roles of the product-details screen: a View that renders results, a Model
 * whose operations return nothing and report through a CallBack, and a Presenter tied to both
 * through BasePresenter's type parameters. Nullability annotations mark which inputs may be
 * absent, for example product codes passed to the presenter or coupon lists sent to the view.
 */
package com.draromex.ui.product;

import com.zallelia.model.CallBack;
import com.zallelia.model.client.json.kvobject.KVBody;
import com.zallelia.model.client.json.kvobject.SimpleResponse;
import com.zallelia.model.pojo.EmptyResponse;
import com.zallelia.model.pojo.ResponseList;
import com.zallelia.model.pojo.coupon.CouponPromotionDTO;
import com.zallelia.model.pojo.order.CartFailTDO;
import com.zallelia.model.pojo.order.CartSettleDTO;
import com.zallelia.model.pojo.product.ProductDTO;
import com.zallelia.model.pojo.product.RootProduct;
import com.zallelia.model.pojo.user.UserAddress;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProductDetailsContract {

    interface View extends BaseView<Presenter> {

        void loadCartCounts(int count);

        void showProduct(@NotNull RootProduct rootProduct);

        void errorProduct(@Nullable String code);

        /**
         * The only view method that returns data instead of receiving it.
         */
        String productCode();

        void collectSuccess();

        void uncollectSuccess();

        void leaveMsg();

        /**
         * Both coupon methods take the same nullable list type, so implementations must handle
         * null.
         */
        void showCoupons(@Nullable ResponseList<CouponPromotionDTO> coupons);

        void notifyCoupons(@Nullable ResponseList<CouponPromotionDTO> coupons);

        void emptyAddress();

        void errorBalance(List<CartFailTDO> cartFailTDOS);

        void balanceSuccess(CartSettleDTO cartSettleDTO);

        void freshLoadTake();
    }

    abstract class Model extends BaseModel<Presenter> {
        /**
         * Every Model operation returns void and delivers its result through the CallBack passed
         * in, which is annotated non-null.
         */
        public abstract void loadCartCount(@NotNull CallBack<SimpleResponse> globalModelCallback);

        public abstract void loadProduct(@Nullable String code,@NotNull CallBack<RootProduct> loadProductCallback);

        public abstract void collectProduct(@Nullable String phoneNumber, @NotNull CallBack<ResponseList<Long>> loadProductCallback);

        /**
         * Removal takes a numeric product id, while loadProduct identifies the product by its code
         * string.
         */
        public abstract void deleteCollectProduct(long productId, @NotNull CallBack<EmptyResponse> practiceCallback);

        public abstract void isLogin(@NotNull CallBack<Boolean> modelCallback);

        /**
         * Requires a non-null code, while the presenter's addBucket and buy accept a nullable one.
         */
        public abstract void loadCoupons(@NotNull String productCode, @NotNull CallBack<ResponseList<CouponPromotionDTO>> modelCallback);

        public abstract void addBucket(@NotNull KVBody body, @NotNull CallBack<EmptyResponse> globalModelCallback);

        public abstract void loadAddress(@NotNull CallBack<ResponseList<UserAddress>> callback);

        public abstract void applyPromotion(long id, @NotNull CallBack<CouponPromotionDTO> promotionDTOPractice);

        /**
         * Sends a KVBody like addBucket and yields a CartSettleDTO, the same type the view's
         * balanceSuccess receives.
         */
        public abstract void buy(@NotNull KVBody body, @NotNull CallBack<CartSettleDTO> buyCallback);
    }

    /**
     * Presenter actions take nullable codes and plain counts. Checking them and turning them into
     * Model arguments is left to the implementation.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void checkLoginToLeaveMsg();

        public abstract void collectProduct(@Nullable ProductDTO collectProduct);

        public abstract void loadProductCoupons();

        public abstract void addBucket(@Nullable String productCode, int number);

        public abstract void applyCoupons(long couponId);

        public abstract void buy(@Nullable String productCode, int number);
    }
}
