/*
 * Defines the parts of the product filter screen and how they talk. The view supplies the current
 * filter inputs: search key, shop flag and id, sale type and status, brand, selected category,
 * selected property values and sort. It receives product pages, empty states, brand and property
 * options, share data and errors. The presenter holds a setter for each filter plus load and
 * reload calls. The model fetches a ProductSearch through a CallBack, either for all products or
 * for one shop.
 */
package com.draromex.ui.product.productfilter;

import android.support.annotation.Nullable;

import com.zallelia.model.CallBack;
import com.zallelia.model.pojo.product.Brand;
import com.zallelia.model.pojo.product.Category;
import com.zallelia.model.pojo.product.NatureProp;
import com.zallelia.model.pojo.product.ProductSearch;
import com.zallelia.model.pojo.product.RootProduct;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ProductFilterContract {

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The view's onGetProducts and empty take the same refresh flag, letting it tell a fresh
         * list from an appended page.
         */
        abstract void loadProducts(boolean refresh);

        abstract void setSaleType(String saleType);

        abstract void setSaleStatus(String saleStatus);

        abstract void setWord(String word);

        abstract void setCategory(Long cId);

        abstract void setBrand(Long brandId);

        /**
         * Both ids may be null; the view reports its chosen property values as a Long-to-Long map
         * through selectNatures.
         */
        abstract void setPropId(@Nullable Long propId, @Nullable Long valueId);

        /**
         * Takes a shop flag alongside the sort code, matching the view's shop() query.
         */
        abstract boolean setSort(int sort, boolean shop);

        abstract String sortStr(int sort);

        abstract String currSort();

        abstract void reload();

    }

    interface View extends BaseView<Presenter> {
        @Nullable
        String key();

        void onGetProducts(@NotNull RootProduct[] rootProducts, boolean refresh);

        void empty(boolean refresh);

        boolean shop();

        Long shopId();

        @Nullable
        Integer saleType();

        @Nullable
        Integer saleStatus();

        @Nullable
        Long brandSId();

        @Nullable
        Map<Long, Long> selectNatures();

        @Nullable
        Long selectCId();

        @Nullable
        String sortString();

        @Nullable
        List<Category> categories();

        void onGetBrandAndNatureProp(@Nullable List<Brand> homeBrands, @Nullable List<NatureProp> homeNatureProp);

        void refreshShare(@Nullable String gko);

        void requestError();

        void refresh();

    }

    abstract class Model extends BaseModel<Presenter>{

        /**
         * Query parameters travel as a string map; the shop variant adds the shop id that
         * View.shopId() supplies.
         */
        public abstract void loadProducts(@NotNull Map<String, String> map, @NotNull CallBack<ProductSearch> callBack);

        public abstract void loadShopProducts(Long shopId, @NotNull Map<String, String> map, @NotNull CallBack<ProductSearch> callBack);
    }

}
