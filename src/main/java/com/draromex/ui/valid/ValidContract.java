/*
 * Defines a phone-number flow of code request, password registration and login, tying a View, a
 * Presenter and a Model together through the BaseView, BasePresenter and BaseModel generics. The
 * View reports each outcome and also supplies the phone, code and password inputs.
 */
package com.draromex.ui.valid;

import com.zallelia.model.CallBack;
import com.zallelia.model.client.json.kvobject.KVBody;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

public interface ValidContract {

    public interface View extends BaseView<Presenter> {

        void reqCodeSuccess();
        void reqCodeFailed();

        void registerSuccess();
        void registerFailed(String err);

        void loginSuccess();
        void loginFailed();

        String phone();
        String code();
        String pass();
    }

    public abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void login();
        abstract Object reqPhoneCode();

        abstract Object passRegister();

        abstract String authRegUrl();
    }

    abstract class Model extends BaseModel<Presenter> {

        /**
         * These default bodies do nothing and regAuth returns null, so a subclass must override
         * each call it relies on.
         */
        void reqCode(KVBody kvBody, CallBack<String> callBack){}

        void register(KVBody kvBody, CallBack<String> callBack){}

        String regAuth(){return null;}

        void login(KVBody kvBody, CallBack<String> callBack) {}
    }
}
