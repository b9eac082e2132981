/*
 * Groups the three roles of the system-message screen as nested types. The View asks the Presenter
 * to load a page, delete a notice, update a message or load details. The Presenter passes these to
 * the Model, which reports back through CallBack objects. Presenter and Model refer to each other
 * through the BasePresenter and BaseModel generics.
 */
package com.draromex.ui.message;

import com.zallelia.model.CallBack;
import com.zallelia.model.pojo.EmptyResponse;
import com.zallelia.model.pojo.MultiPagerModel;
import com.zallelia.model.pojo.user.SystemMsg;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MessageContract {
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Takes only a boolean, while Model.loadSystemMsg needs a page index and size, so the
         * implementing presenter must track the page.
         */
        public abstract void loadSystemMsg(boolean isLoadMore);

        /**
         * The id may be null here but must be non-null for Model.deleteNotifies, so the presenter
         * has to screen out null first.
         */
        public abstract void deleteNotifies(@Nullable String notifyId);

        /**
         * A nullable Long feeds Model.updateMsg(long); passing a null through would throw a
         * NullPointerException when it is unboxed.
         */
        public abstract void updateMsg(@Nullable Long updateId);

        public abstract void loadSystemMsgDetails(@Nullable String id);
    }

    interface View extends BaseView<Presenter> {
        void onLoadMsgSuccess(boolean isAppend, @Nullable List<SystemMsg> pageModel);

        void loadMsgError();

        void deleteNotifiesSuccess();

        void deleteNotifiesFailed();

        void loadMsgDetailsSuccess(@NotNull SystemMsg msg);
    }

    abstract class Model extends BaseModel<Presenter> {
        public abstract void loadSystemMsg(int pageIndex, int pageSize,
                                           @NotNull CallBack<MultiPagerModel<SystemMsg>> callBack);

        public abstract void deleteNotifies(@NotNull String notifyId,
                                            @NotNull CallBack<EmptyResponse> callBack);

        @NotNull
        public abstract void updateMsg(long id);

        public abstract void loadSystemMsgDetails(@NotNull String id,
                                                  @NotNull CallBack<SystemMsg> callBack);
    }
}
