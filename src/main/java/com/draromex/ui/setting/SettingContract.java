/*
 * Declares the view callbacks, presenter actions and model operations shared by the settings
 * screens. The presenter is typed on View and Model, and the model on Presenter. Every model
 * operation reports through a CallBack typed for its result. The presenter's single
 * configurePayPass takes a firstConfigure flag, the old password and the new one twice. The model
 * splits this into configurePayPass, with only the new password, and reConfigurePayPass, with the
 * old and new passwords.
 */
package com.draromex.ui.setting;

import com.zallelia.model.CallBack;
import com.zallelia.model.pojo.EmptyResponse;
import com.zallelia.model.pojo.user.UserDTO;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

/**
 * 设置、修改登录密码、设置支付密码、关于我们共用的View、Presenter、Model
 */
public interface SettingContract {

    interface View extends BaseView<Presenter> {

        /**
         * 用户信息加载成功
         */
        void inflateUser(UserDTO user);

        /**
         * 修改登录密码失败
         */
        void modifyPassError(String error);

        /**
         * 设置或修改支付密码失败
         */
        void errorModifyPayPass(String error);

        /**
         * 缓存大小
         */
        void cacheSize(String cacheSize);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getUser();

        public abstract void configurePayPass(boolean firstConfigure, String oldPass, String newPass, String rePass);

        public abstract void modifyLoginPass(String oldPass, String newPass, String renewPass);

        public abstract void clearCache();

        public abstract void getCacheSize();

        public abstract void logOut();
    }

    abstract class Model extends BaseModel<Presenter> {

        public abstract void loadUserDetail(CallBack<UserDTO> callBack);

        public abstract void reConfigurePayPass(String oldPass, String newPass, CallBack<EmptyResponse> callBack);

        public abstract void configurePayPass(String newPass, CallBack<EmptyResponse> callBack);

        public abstract void modifyLoginPass(String oldPass, String newPass, CallBack<EmptyResponse> callBack);

        public abstract void logOut(CallBack<EmptyResponse> callBack);

        /**
         * The caller passes in the httpCache string; the size comes back as a String, the same
         * type that View.cacheSize receives.
         */
        public abstract void getCacheSize(String httpCache, CallBack<String> callBack);

        public abstract void clearCache(String httpCache, CallBack<Boolean> callBack);
    }
}
