/*
 * Supplies an Api to an AddressContract.Model that already exists, through the base-class
 * injection helper. The constructor and create only store the Provider, which is not asked until
 * injectMembers runs.
 */
package com.draromex.ui.setting.address;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressContract_Model_MembersInjector implements MembersInjector<AddressContract.Model> {

    private final Provider<Api> apiProvider;

    public AddressContract_Model_MembersInjector(Provider<Api> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<AddressContract.Model> create(Provider<Api> apiProvider) {

        return new AddressContract_Model_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(AddressContract.Model instance) {
        // The Provider is asked on every call, so whether models share one Api depends on that
        // Provider.
        BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());

    }
}
