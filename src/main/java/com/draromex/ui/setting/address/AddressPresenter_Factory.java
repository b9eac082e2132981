/*
 * Builds AddressPresenter objects and sets their Model through the base presenter's injector. No
 * field of AddressPresenter itself is injected here.
 */
package com.draromex.ui.setting.address;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressPresenter_Factory implements Factory<AddressPresenter> {

    private final Provider<AddressContract.Model> modelProvider;

    public AddressPresenter_Factory(Provider<AddressContract.Model> modelProvider) {

        this.modelProvider = modelProvider;
    }

    @Override
    public AddressPresenter get() {

        return provideInstance(modelProvider);
    }

    public static AddressPresenter provideInstance(Provider<AddressContract.Model> modelProvider) {

        AddressPresenter instance = new AddressPresenter();
        // The Model comes from modelProvider on each build, so every presenter gets whatever that
        // provider returns at that moment.
        BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
        return instance;
    }

    public static AddressPresenter_Factory create(Provider<AddressContract.Model> modelProvider) {

        return new AddressPresenter_Factory(modelProvider);
    }

    /**
     * Returns a presenter with no Model set.
     */
    public static AddressPresenter newAddressPresenter() {

        return new AddressPresenter();
    }
}
