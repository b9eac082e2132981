/*
 * Defines the contract for the authentication flow. It pairs a View the presenter drives with an
 * abstract Presenter tied to a View and a Model, and an abstract Model whose requests report
 * through CallBack. Smaller child views cover the login, register, reset and password setup steps,
 * with int codes for the step type.
 */
package com.draromex.ui.auth;

import com.zallelia.model.CallBack;
import com.zallelia.model.client.json.kvobject.KVBody;
import com.zallelia.model.pojo.EmptyResponse;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AuthContract {

    interface View extends BaseView<Presenter> {

        void showLogin();

        void loginSuccess();

        void showRegister();

        void showReset(boolean isPhone);

        void showConfigurePass(@CodeType int caller);

        void configureSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Package-private and abstract, unlike registerView below, which takes the same ChildView
         * type as a public method.
         */
        abstract void registerViewer(ChildView view);

        public abstract void showLogin();

        public abstract void showRegister();

        public abstract void showReset(boolean isPhone);

        public abstract void showConfigurePass(@CodeType int caller);

        public abstract void login(String account, String pass, String authColde);

        public abstract void changeCodePageType(@CodeType int type);

        public abstract void checkValidPhone(@Nullable String phone);

        public abstract void configurePass(@NotNull String pass);

        public abstract void registerView(@NotNull ChildView view);

        public abstract void nextStep(@Nullable String phone, @Nullable String code);

        public abstract void requestCode(String phone);

        abstract Object reqPhoneCode();

        abstract Object passRegister();

        public abstract String authRegUrl();

    }

    /**
     * Model methods report their results through a CallBack rather than returning them.
     */
    abstract class Model extends BaseModel<Presenter> {

        /**
         * Has an empty body rather than being abstract, so subclasses need not override it, and by
         * default nothing happens.
         */
        void login(KVBody body, CallBack<String> callBack){}

        abstract void reqCode(@CodeType int caller, KVBody body, CallBack<String> callBack);

        public abstract void validRegisterPhone(@Nullable String phone, @NotNull CallBack<EmptyResponse> callBack);

        public abstract void codeNextStep(@CodeType int caller, KVBody body, CallBack<String> callBack);

        public abstract void confirmRegisterPass(@NotNull String pass, @NotNull CallBack<String> callBack);

        public abstract void resetPass(@Nullable String pass, @NotNull CallBack<String> callBack);

        /**
         * Returns null unless a subclass overrides it.
         */
        String regAuth() {
            return null;
        }
    }

    /**
     * Child views receive the presenter through setPresenter and a type int through onGetType.
     */
    interface ChildView extends BaseView{

        void setPresenter(AuthContract.Presenter presenter);

        void onGetType(int type);
    }

    interface LoginView extends ChildView{
        void loginSuccess();
        void loginFailed();
    }

    /**
     * RegisterView and ResetView declare the same two callbacks but remain separate types.
     */
    interface RegisterView extends ChildView{
        void reqCodeSuccess();
        void reqCodeFailed();
    }

    interface ResetView extends ChildView{
        void reqCodeSuccess();
        void reqCodeFailed();
    }

    interface ConfigurePassView extends ChildView{
        void configureSuccess();
        void configureFailed(String msg);
    }

    /**
     * Interface fields are implicitly public static final, and the four step codes are the
     * distinct ints 1 through 4.
     */
    int REGISTER = 1;
    int RESET_MAIL = 2;
    int RESET_PHONE = 3;
    int RESET = 4;
    String CODE_TYPE = "code_type";

    /**
     * SOURCE retention drops this marker from compiled classes, so it cannot be seen at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CodeType{
    }

}
