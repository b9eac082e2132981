/*
 * Sets the Model of an AddressPresenter that already exists, using the same helper as the contract
 * presenter's injector.
 */
package com.draromex.ui.setting.address;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressPresenter_MembersInjector implements MembersInjector<AddressPresenter> {

    private final Provider<AddressContract.Model> modelProvider;

    public AddressPresenter_MembersInjector(Provider<AddressContract.Model> modelProvider) {

        this.modelProvider = modelProvider;
    }

    public static MembersInjector<AddressPresenter> create(Provider<AddressContract.Model> modelProvider) {

        return new AddressPresenter_MembersInjector(modelProvider);
    }

    @Override
    public void injectMembers(AddressPresenter instance) {

        // Only the base presenter's model field is set.
        BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    }
}
