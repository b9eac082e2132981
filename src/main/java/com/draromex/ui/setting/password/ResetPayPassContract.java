/*
 * Declares the three roles of the pay-password reset flow. The View shows status and results. The
 * Presenter receives user actions (send a code, check it, set the password). The Model runs the
 * matching requests and reports back through a CallBack of EmptyResponse. Presenter and Model are
 * abstract classes linked to each other through the BasePresenter and BaseModel generics.
 */
package com.draromex.ui.setting.password;

import com.zallelia.model.CallBack;
import com.zallelia.model.pojo.EmptyResponse;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResetPayPassContract {
    interface View extends BaseView<Presenter> {

        /**
         * 设置状态
         */
        void setStatus(int status);

        /**
         * 状态
         */
        int status();

        /**
         * 验证码发送成功
         */
        void onSendCodeSuccess();

        /**
         * 验证码校验成功
         */
        void onCodeCheckSuccess();

        /**
         * 密码配置成功
         */
        void onConfigureSuccess();

        /**
         * 显示错误
         */
        void showErrorDialog(String errorMessage);
    }


    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void sendCode(boolean isMandatory);

        public abstract void checkCode(@Nullable String code);

        /**
         * Takes two password entries, while Model.configurePass takes a single payPass, so the
         * pair must be reduced to one value before it reaches the model.
         */
        public abstract void configurePass(@Nullable String firstTimePass, @Nullable String secondTimePass);
    }


    abstract class Model extends BaseModel<Presenter> {
        /**
         * 发送验证码
         *
         * @param isMandatory 是否强制发送
         * @param callBack    callback
         */
        public abstract void sendCode(boolean isMandatory, @Nullable CallBack<EmptyResponse> callBack);

        /**
         * 验证验证码
         *
         * @param code     验证码
         * @param callBack callback
         */
        public abstract void checkCode(@NotNull String code, @Nullable CallBack<EmptyResponse> callBack);

        /**
         * 配置密码
         *
         * @param payPass  密码
         * @param callBack callback
         */
        public abstract void configurePass(@Nullable String payPass, @Nullable CallBack<EmptyResponse> callBack);
    }
}
