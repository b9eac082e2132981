/*
 * Defines the three roles of the cashier desk screen and ties them together through the base
 * types. The View receives the balance, Alipay order parameters, payment results and pay info, and
 * supplies the cashier pay value and out-trade number on request. The Presenter holds the actions
 * the screen starts, and the Model runs the asynchronous loads, each reporting back through a
 * CallBack.
 */
package com.draromex.ui.property.cash.cashierdesk;

import com.zallelia.model.CallBack;
import com.zallelia.model.client.json.kvobject.KVBody;
import com.zallelia.model.pojo.pay.PayInfo;
import com.zallelia.model.pojo.pay.PayResultResponse;
import com.zallelia.model.pojo.user.UserDTO;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CashierDeskContract {
    interface View extends BaseView<Presenter> {

        /**
         * Both amounts are nullable, so an implementation has to handle a missing balance or a
         * missing account-pay figure.
         */
        void onGetBalance(@Nullable Double balance, @Nullable Double accountPay);

        /**
         * The order info and the out-trade number can each arrive as null.
         */
        void onAlipayParams(@Nullable String orderInfo, @Nullable String outTradeNo);

        void onAccountParams(@NotNull PayResultResponse payResultResponse);

        void onGetPayInfo(@NotNull PayInfo payInfo);

        @Nullable
        String cashierPay();

        @Nullable
        String outTrade();

        void passVerified(boolean verified);
    }

    /**
     * Bound to View and Model through BasePresenter's type parameters.
     */
    abstract class Presenter extends BasePresenter<CashierDeskContract.View, CashierDeskContract.Model> {
        public abstract void getAccountLeft();

        public abstract boolean isGetBalance();

        /**
         * 获取支付参数
         *
         * @param password 支付密码，支付宝支付不需要
         */
        public abstract void checkAccountParams(@Nullable String password, @NotNull String payMode);

        /**
         * The origin id is nullable.
         */
        public abstract void checkAliParams(@Nullable String originId);

        public abstract double getPrice();

        public abstract void checkPayPassConfigured();


    }

    /**
     * Bound to the Presenter through BaseModel's type parameter.
     */
    abstract class Model extends BaseModel<CashierDeskContract.Presenter> {
        public abstract void getBalance(@NotNull CallBack<UserDTO> callBack);

        public abstract void payParams(@NotNull KVBody body, @NotNull CallBack<PayResultResponse> payParamsResult);

        public abstract void loadUser(@NotNull CallBack<UserDTO> callBack);

        /**
         * Takes a non-null out string and delivers the resulting PayInfo through actionResult.
         */
        public abstract void loadStatus(@NotNull String out, @NotNull CallBack<PayInfo> actionResult);
    }
}
