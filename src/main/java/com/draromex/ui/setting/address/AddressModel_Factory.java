/*
 * Builds AddressModel objects with their Api filled in, either through get() on a stored Provider
 * or through the static provideInstance.
 */
package com.draromex.ui.setting.address;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressModel_Factory implements Factory<AddressModel> {

    private final Provider<Api> apiProvider;

    public AddressModel_Factory(Provider<Api> apiProvider) {

        this.apiProvider = apiProvider;
    }

    @Override
    public AddressModel get() {

        return provideInstance(apiProvider);
    }

    public static AddressModel provideInstance(Provider<Api> apiProvider) {

        AddressModel instance = new AddressModel();
        // Api is written twice: first into the field that BaseModel's injector sets.
        BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
        // Then into AddressModel's own api field. get() is called again, so both fields hold the
        // same object only if the provider returns one.
        AddressModel_MembersInjector.injectApi(instance, apiProvider.get());
        return instance;
    }

    public static AddressModel_Factory create(Provider<Api> apiProvider) {

        return new AddressModel_Factory(apiProvider);
    }

    /**
     * Returns a bare model; neither Api field is set.
     */
    public static AddressModel newAddressModel() {

        return new AddressModel();
    }
}
