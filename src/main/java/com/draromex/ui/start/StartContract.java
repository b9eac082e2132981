/*
 * Ties the start screen together. View, Presenter and Model refer to one another through BaseView,
 * BasePresenter and BaseModel. View takes callbacks for the countdown, the seconds shown, ad or
 * default content, ending the page, and an update response. Presenter is typed to this View and
 * Model. Model declares getAds and getUpdate with CallBack results.
 */
package com.draromex.ui.start;

import com.zallelia.model.CallBack;
import com.zallelia.model.pojo.VersionModelResponse;
import com.zallelia.model.pojo.shop.ShopBg;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

public interface StartContract {
    interface View extends BaseView<Presenter> {
        void startCountDown();

        void updateTime(int second);

        void loadAds(String url, String param);

        void loadDefault();

        void endPage();

        void callUpdate(VersionModelResponse responseBody);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract void onPicLoadStart();

        abstract void onPicLoadError();

        abstract void checkUpdate();
    }

    abstract class Model extends BaseModel<Presenter>{
        /**
         * These methods are package-private, so only subclasses in this package can override them.
         */
        void getAds(CallBack<ShopBg> callBack) {

        }
        void getUpdate(CallBack<VersionModelResponse> callBack) {

        }
    }
}
