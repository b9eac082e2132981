/*
 * Sets both Api fields of an AddressModel that already exists: the one declared on the base model
 * and AddressModel's own api field.
 */
package com.draromex.ui.setting.address;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressModel_MembersInjector implements MembersInjector<AddressModel> {

    private final Provider<Api> apiProvider;

    public AddressModel_MembersInjector(Provider<Api> apiProvider) {

        this.apiProvider = apiProvider;
    }

    public static MembersInjector<AddressModel> create(Provider<Api> apiProvider) {

        return new AddressModel_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(AddressModel instance) {

        BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
        // A second get(), so the two fields match only if the provider returns the same Api each
        // time.
        injectApi(instance, apiProvider.get());
    }

    /**
     * Writes the field directly, so api must be reachable from this package; a null api is stored
     * as it is.
     */
    public static void injectApi(AddressModel instance, Api api) {

        instance.api = api;
    }
}
