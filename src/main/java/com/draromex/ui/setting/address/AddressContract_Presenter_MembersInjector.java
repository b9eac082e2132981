/*
 * Sets the Model of an AddressContract.Presenter that already exists, through the base presenter's
 * injection helper. The Provider is only stored until injectMembers asks it.
 */
package com.draromex.ui.setting.address;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressContract_Presenter_MembersInjector implements MembersInjector<AddressContract.Presenter> {

    private final Provider<AddressContract.Model> modelProvider;

    public AddressContract_Presenter_MembersInjector(Provider<AddressContract.Model> modelProvider) {

        this.modelProvider = modelProvider;
    }

    public static MembersInjector<AddressContract.Presenter> create(Provider<AddressContract.Model> modelProvider) {

        return new AddressContract_Presenter_MembersInjector(modelProvider);
    }

    @Override
    public void injectMembers(AddressContract.Presenter instance) {

        // A fresh get() on each call; the presenter receives whatever Model the provider returns
        // then.
        BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    }
}
