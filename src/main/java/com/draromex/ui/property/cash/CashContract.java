/*
 * Defines how the cash screen's parts talk. The presenter loads the balance and the paged
 * account-change history, separately or together. The model fetches a UserDTO and pages of
 * UserAccountChangeDTO through callbacks. The view receives the balance and each history page with
 * a refresh flag.
 */
package com.draromex.ui.property.cash;

import com.zallelia.model.CallBack;
import com.zallelia.model.pojo.MultiPagerModel;
import com.zallelia.model.pojo.user.UserAccountChangeDTO;
import com.zallelia.model.pojo.user.UserDTO;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CashContract {
    abstract class Presenter extends BasePresenter<View, Model> {

        abstract void loadCash();

        abstract void loadHistory(boolean refresh);

        public abstract void loadCashAndHistory();

    }

    interface View extends BaseView<Presenter> {
        void loadBalance(@NotNull UserDTO userDTO);

        /**
         * The history array may be null, so the view has to cope with a page that carries no
         * entries.
         */
        void loadHistory(boolean refresh, @Nullable UserAccountChangeDTO[] userAccountChangeDTOS);

    }

    abstract class Model extends BaseModel<Presenter> {
        public abstract void loadBalance(@NotNull CallBack<UserDTO> callBack);

        /**
         * page and size select one slice of the history, returned wrapped in a MultiPagerModel.
         */
        public abstract void loadHistory(int page, int size, @NotNull CallBack<MultiPagerModel<UserAccountChangeDTO>> callBack);

    }

}
