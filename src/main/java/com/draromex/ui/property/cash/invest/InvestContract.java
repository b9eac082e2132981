/*
 * Defines the View, Presenter and Model for investing. The presenter's invest takes an amount, the
 * model sends a KVBody and answers with a SimpleResponse, and on success the view receives a trade
 * number and an account number, both non-null.
 */
package com.draromex.ui.property.cash.invest;

import com.zallelia.model.CallBack;
import com.zallelia.model.client.json.kvobject.KVBody;
import com.zallelia.model.client.json.kvobject.SimpleResponse;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

import org.jetbrains.annotations.NotNull;

public interface InvestContract {
    interface View extends BaseView<InvestContract.Presenter> {
        void onGetTradeSuccess(@NotNull String tradeNo, @NotNull String accountNo);
    }

    abstract class Presenter extends BasePresenter<InvestContract.View, InvestContract.Model> {

        /**
         * Takes the amount as a double.
         */
        public abstract void invest(double investMoney);
    }

    abstract class Model extends BaseModel<InvestContract.Presenter> {
        /**
         * Both the request body and the callback must be non-null.
         */
        public abstract void invest(@NotNull KVBody kvBody, @NotNull CallBack<SimpleResponse> investCallBack);
    }
}
