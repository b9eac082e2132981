/*
 * Groups the views, presenters and one shared model for the home screen and five further views.
 * Each presenter pairs one view interface with the same Model type through BasePresenter. Every
 * model method returns void and passes its result to a CallBack, and the presenter then forwards
 * that result to its view. Presenter is the only class here with a concrete method, loadBg, which
 * relays a background string from the model to the view.
 */
package com.draromex.ui.home;

import android.support.annotation.IdRes;

import com.zallelia.model.CallBack;
import com.zallelia.model.client.json.kvobject.SimpleResponse;
import com.zallelia.model.pojo.EmptyResponse;
import com.zallelia.model.pojo.HttpBaseResponse;
import com.zallelia.model.pojo.ResponseList;
import com.zallelia.model.pojo.VersionModelResponse;
import com.zallelia.model.pojo.article.ArticleNode;
import com.zallelia.model.pojo.cart.CartArrayDTO;
import com.zallelia.model.pojo.cart.CartDTO;
import com.zallelia.model.pojo.coupon.CouponPromotionDTO;
import com.zallelia.model.pojo.order.CartFailTDO;
import com.zallelia.model.pojo.order.CartSettleDTO;
import com.zallelia.model.pojo.product.Category;
import com.zallelia.model.pojo.user.UserAddress;
import com.zallelia.model.pojo.user.UserBottomCount;
import com.zallelia.model.pojo.user.UserDTO;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;
import com.draromex.ui.index.MallIndexObserver;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HomeContract {

    interface View extends BaseView<Presenter> {

        void selectMenuItem(@IdRes int id);

        void jumpIndex(int index);

        /**
         * The response must not be null; it carries the version data the dialog is built from.
         */
        void showUpdateDialog(@NotNull VersionModelResponse response);

        void getSuccess(String bg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void checkVersion();

        public abstract void clearUser();

        public abstract void checkLogin(@IdRes int id);

        /**
         * Asks the model for an image string and hands it to the view through getSuccess. The call
         * returns at once, and the view only receives the value if the model later calls
         * onSuccess. Both model and mView come from BasePresenter, so they must be set before this
         * runs.
         */
        public void loadBg(){

            model.getImage(new CallBack<String>() {
                @Override
                public void onSuccess(String bg) {
                    showBg(bg);
                }

                // showBg belongs to the anonymous callback, not to Presenter, so only onSuccess
                // can reach it.
                public void showBg(String bg) {
                    mView.getSuccess(bg);
                }
            });
        }
    }

    /**
     * Every presenter in this contract shares this one model type, so a method added here is
     * visible to all of them. Abstract methods must be implemented by any concrete model, while
     * loadCarts and getImage have empty bodies that do nothing unless overridden.
     */
    abstract class Model extends BaseModel<Presenter> {

        public abstract void loadIndex(MallIndexObserver<ResponseList<?>> response);

        public abstract void checkVersion(@NotNull CallBack<VersionModelResponse> response);

        public abstract void clearUser();

        public abstract void applyShopCoupons(long couponId, @NotNull CallBack<CouponPromotionDTO> callBack);

        public abstract void balance(@NotNull List<CartDTO> carts, @NotNull CallBack<CartSettleDTO> callBack);

        public abstract void collect(@NotNull List<CartDTO> carts, @NotNull CallBack<ResponseList<Long>> callBack);

        public abstract void delete(@NotNull List<CartDTO> carts, @NotNull CallBack<EmptyResponse> callBack);

        public abstract void loadAddress(@NotNull CallBack<ResponseList<UserAddress>> callBack);

        /**
         * The default body never calls back, so a caller gets no cart list unless a subclass
         * overrides this.
         */
        public void loadCarts(@NotNull CallBack<List<CartArrayDTO>> back) { }

        public abstract void loadCategories(@NotNull CallBack<ResponseList<Category>> callBack);

        public abstract void loadOrderCounts(@NotNull CallBack<SimpleResponse> callBack);

        public abstract void loadParentNode(@NotNull CallBack<ArticleNode> callBack);

        public abstract void loadShopCoupons(long storeId, @NotNull CallBack<ResponseList<CouponPromotionDTO>> callBack);

        /**
         * Takes three separate callbacks, one each for the user, the unread count and the bottom
         * counts, so each result can be delivered on its own.
         */
        public abstract void loadUserAndSystemMsg(CallBack<UserDTO> user, CallBack<Integer> unRead,
                CallBack<UserBottomCount> bottom);

        public abstract void updateCartsCount(CartDTO cart, @NotNull CallBack<EmptyResponse> callBack);

        public abstract void isLogin(CallBack<Boolean> isLogin);

        /**
         * Package-private with an empty body, so it can only be overridden within this package.
         * Without an override, loadBg's callback never fires and the view never gets a background.
         */
        void getImage(CallBack<String> bg) { }
    }

    interface HomeIndexView extends BaseView<Presenter> {

        void loadBanners(@Nullable ResponseList<HttpBaseResponse> banners);

        void loadClass(@Nullable ResponseList<HttpBaseResponse> category);

        void loadSpecials(@Nullable ResponseList<HttpBaseResponse> specials);

        void loadintelligence(@Nullable ResponseList<HttpBaseResponse> intelligences);

        void loadComplete();
    }

    abstract class HomeIndexPresenter extends BasePresenter<HomeIndexView, Model> {

        public abstract void loadIndex();
    }

    interface SecondView extends BaseView<Presenter> {

        void onGetCates(List<Category> categories);
    }

    abstract class ClassPresenter extends BasePresenter<SecondView, Model> {

        public abstract void loadCategories();
    }

    interface ThirdView extends BaseView<Presenter> {

        /**
         * Receives the cart lines together with a map from a Long key to the CartArrayDTO group
         * each belongs to.
         */
        void onGetCarts(List<CartDTO> carts, Map<Long, CartArrayDTO> groups);

        void error(@Nullable String error);

        void showShopCoupons(@NotNull ResponseList<CouponPromotionDTO> response);

        void freshCoupons(@Nullable CouponPromotionDTO coupon);

        void emptySelect();

        void emptyAddress();

        void balanceSuccess(@Nullable CartSettleDTO balance);

        void errorBalance(@NotNull List<CartFailTDO> response);

        void errorDelete(@NotNull EmptyResponse response);
    }

    /**
     * CartPresenter is the type injected into CartActivity; it drives a ThirdView and uses the
     * shared Model.
     */
    abstract class CartPresenter extends BasePresenter<ThirdView, Model> {

        public abstract void loadCarts();

        public abstract void updateCartsCount(@Nullable final CartDTO cart);

        public abstract void getShopCoupons(long storeId);

        public abstract void applyCoupons(Long couponId);

        public abstract void delete(@Nullable final List<CartDTO> carts);

        public abstract void collect(@Nullable final List<CartDTO> carts);

        public abstract void balance(@Nullable final List<CartDTO> carts);

    }

    interface ForthView extends BaseView<Presenter> {

        void loadNodes(@NotNull ArticleNode nodes);

        void loadNodesError();
    }

    abstract class IntelligencePresenter extends BasePresenter<ForthView, Model> {

        public abstract void loadParentNode();
    }

    /**
     * FifthView is parameterized by MePresenter, while the other view interfaces here are
     * parameterized by Presenter.
     */
    interface FifthView extends BaseView<MePresenter> {

        void orderCounts(@Nullable SimpleResponse counts);

        void noLogin();

        void simpleUserMsg(UserDTO user);

        void unRead(@Nullable Integer unReadMsg);

        void detailUserMsg(UserDTO user);

        void userBottom(@Nullable UserBottomCount bottom);
    }

    abstract class MePresenter extends BasePresenter<FifthView, Model> {

        public abstract void loadUserAndSystemMsg();
    }
}
