/*
 * Declares the model-view-presenter contract for the personal-info screens. A Model requests user
 * data and account changes and reports each result through a CallBack. A View receives the user
 * and the success or error outcomes. A Presenter, tied to both through BasePresenter<View, Model>,
 * sits between them. The presenter's signatures take raw input such as Editable phone and code
 * fields and nullable strings, while the model's take plain strings. Outcomes reach the view only
 * through its named success and error methods.
 */
package com.draromex.ui.setting.personinfo;

import android.text.Editable;

import com.zallelia.model.CallBack;
import com.zallelia.model.pojo.EmptyResponse;
import com.zallelia.model.pojo.user.UserDTO;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PersonInfoContract {
    abstract class Model extends BaseModel<Presenter> {

        /**
         * Package-private, unlike the other model methods, so only code in this package can
         * request the user detail.
         */
        abstract void loadUserDetail(CallBack<UserDTO> callback);

        /**
         * 更换或绑定邮箱
         */
        public abstract void bindOrChangeEmail(@NotNull String email, @NotNull CallBack<EmptyResponse> callback);

        /**
         * 绑定或换绑手机
         */
        public abstract void submitBind(@Nullable String phone, @Nullable String code, boolean isBind, @NotNull CallBack<EmptyResponse> callback);

        /**
         * 发送验证码，包含绑定换绑
         */
        public abstract void requestConfigurePhoneCode(boolean old, boolean bind, String phone, @NotNull CallBack<EmptyResponse> callback);

        /**
         * verifyCode is the only argument marked nullable, and key is the only one marked NotNull.
         * The result arrives through callback as an EmptyResponse.
         */
        public abstract void updateUser(@NotNull String key,String value,@Nullable String verifyCode,CallBack<EmptyResponse>callback);
    }

    interface View extends BaseView<Presenter> {

        /**
         * userDTO may be null, so the view has to handle an absent user.
         */
        void inflateUser(@Nullable UserDTO userDTO);

        void bindOrChangeMailSuccess();

        void bindOrChangeMailError(@Nullable String msg);

        void codeSendError(String msg);

        void bindPhoneSuccess();

        void bindError(@Nullable String msg);

        void codeSended();

        void validOldPhoneSuccess();

        void modifySuccess();

        void modifyError(@Nullable String msg);
    }


    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getUser();

        /**
         * 更换或绑定邮箱
         */
        public abstract void bindOrChangeEmail(@Nullable String email);

        public abstract void checkPhoneFormat(@Nullable Editable phone, @Nullable String areaCode, boolean old);

        public abstract void requestPhoneCapture(boolean old, boolean bind, String phone);

        /**
         * Takes Editable rather than String, so the presenter reads the text itself. Only phone is
         * marked nullable, while code carries no annotation.
         */
        public abstract void submitBind(@Nullable Editable phone, Editable code, boolean old);

        /**
         * Unlike the model's updateUser, this takes no value argument, so any value that reaches
         * Model.updateUser is obtained by the presenter.
         */
        public abstract void updateUser(String key,@Nullable String verifyCode);
    }

}
