/*
 * Declares the three roles of the shop screen as nested types. Model runs the asynchronous loads
 * and reports each result through a CallBack, or through a MallIndexObserver for the banner.
 * Presenter extends BasePresenter bound to View and Model, and its methods take the sub-view that
 * should receive each result. View gives the shop id and receives the shop data, error text or
 * share code.
 */
package com.draromex.ui.shop;

import android.support.annotation.Nullable;

import com.zallelia.model.CallBack;
import com.zallelia.model.pojo.NavigationBar;
import com.zallelia.model.pojo.ResponseList;
import com.zallelia.model.pojo.coupon.CouponPromotionDTO;
import com.zallelia.model.pojo.product.ProductSearch;
import com.zallelia.model.pojo.shop.ShopCategory;
import com.zallelia.model.pojo.shop.ShopDTO;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;
import com.draromex.ui.index.MallIndexObserver;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ShopContract {

    interface View extends BaseView<Presenter> {
        Long shopId();                       //店铺ID

        /**
         * msg may be null, so implementations must handle an error with no text.
         */
        void shopError(@org.jetbrains.annotations.Nullable String msg);      //错误提示

        void shopMsg(@NotNull ShopDTO shop);                    //店铺信息

        /**
         * code may be null.
         */
        void refreshShare(@org.jetbrains.annotations.Nullable String code);
    }

    abstract class Model extends BaseModel<Presenter> {
        /**
         * shopId is a boxed Long here, while loadShopClass and shopProducts take a primitive long,
         * which would fail to unbox if given null.
         */
        public abstract void loadShopMsg(Long shopId, @NotNull CallBack<ShopDTO> callBack);

        public abstract void loadShopNavigations(Long shopId, @NotNull CallBack<ResponseList<NavigationBar>> callBack);

        /**
         * Unlike the other loads, the banner result comes through a MallIndexObserver with a
         * wildcard list, not a CallBack.
         */
        public abstract void loadTopBanner(long id, MallIndexObserver<ResponseList<?>> observer);

        public abstract void takeCoupons(long id, @NotNull CallBack<CouponPromotionDTO> callBack);

        public abstract void loadShopSpecials(Long shopId, @NotNull CallBack<ResponseList<Object>> callBack);

        public abstract void loadShopClass(long shopId, @NotNull CallBack<ResponseList<ShopCategory>> callBack);

        /**
         * params carries extra request fields as string pairs and must not be null.
         */
        public abstract void shopProducts(long shopId, @NotNull Map<String, String> params, @NotNull CallBack<ProductSearch> callBack);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadShopMsg(ShopCSView csView);

        public abstract void takeCoupon(long id);

        /**
         * indexView may be null, so implementations must check it before they deliver results.
         */
        public abstract void loadShopIndex(@Nullable ShopIndexView indexView);

        public abstract void loadShopClass(@NotNull ShopClassView csView);

        /**
         * sort and filter may both be null, and b is passed through as given.
         */
        public abstract void loadProducts(@NotNull ShopProductsView psView, boolean b, @Nullable String sort, @Nullable String filter);
    }
}
