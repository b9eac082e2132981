/*
 * Declares the address screens' three roles as one contract: a View that receives results, a
 * Presenter that exposes user actions, and a Model whose methods report back through CallBack
 * arguments. The generic bounds tie them together: View is bound to Presenter, Presenter to both
 * View and Model, and Model back to Presenter.
 */
package com.draromex.ui.setting.address;

import com.zallelia.model.CallBack;
import com.zallelia.model.pojo.EmptyResponse;
import com.zallelia.model.pojo.ResponseList;
import com.zallelia.model.pojo.user.Area;
import com.zallelia.model.pojo.user.UserAddress;
import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BaseView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AddressContract {


    interface View extends BaseView<Presenter> {

        void onGetAddress(ResponseList<UserAddress> items);

        void deleteAddresSuccess();

        /**
         * msg may be null, so a failure with no text must still be shown.
         */
        void deleteAddresFailed(@Nullable String msg);

        void createSuccess();

        void updateSuccess();

        /**
         * The error text may be null, as with deleteAddresFailed.
         */
        void updateOrCreateError(@Nullable String s);
    }


    abstract class Presenter extends BasePresenter<View, AddressContract.Model> {

        /**
         * addressId is the only nullable parameter here, matching the nullable id taken by
         * Model.updateOrCreateAddress.
         */
        public abstract void save(@Nullable Long addressId, Area currentSelectArea, Boolean isDefault, String name, String mobile, String telephone, String zipCode, String street, String extra);

        /**
         * Package-private, so only classes in this package can call it.
         */
        abstract void loadAddressList();

        public abstract void deleteAddress(Long addId);

        /**
         * Takes an Area, possibly null, where Model.loadArea takes a String id; callBack must not
         * be null.
         */
        public abstract void loadArea(@Nullable Area area, @NotNull CallBack<ResponseList<Area>> callBack);
    }


    abstract class Model extends BaseModel<AddressContract.Presenter> {

        abstract void loadAddressList(CallBack<ResponseList<UserAddress>> callBack);

        public abstract void deleteAddress(Long addId, @NotNull CallBack<EmptyResponse> callBack);

        public abstract void loadArea(@Nullable String id, @NotNull CallBack<ResponseList<Area>> callBack);

        /**
         * Of the address fields, only name and zipCode are marked NotNull; the id, area, default
         * flag, phones, street and extra may all be null.
         */
        public abstract void updateOrCreateAddress(@Nullable Long addressId,
                                                   @Nullable Area currentSelectArea,
                                                   @Nullable Boolean isDefault,
                                                   @NotNull String name,
                                                   @Nullable String mobile,
                                                   @Nullable String telephone,
                                                   @NotNull String zipCode, @Nullable String street,
                                                   @Nullable String extra, @NotNull CallBack<EmptyResponse> callBack);
    }
}
