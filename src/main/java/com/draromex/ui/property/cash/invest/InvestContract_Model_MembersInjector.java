package com.draromex.ui.property.cash.invest;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Api on an existing InvestContract.Model by passing it to
 * BaseModel_MembersInjector.injectApiA.
 */
public final class InvestContract_Model_MembersInjector implements MembersInjector<InvestContract.Model> {
    private final Provider<Api> apiProvider;

    public InvestContract_Model_MembersInjector(Provider<Api> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<InvestContract.Model> create(Provider<Api> apiProvider) {
        return new InvestContract_Model_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(InvestContract.Model instance) {
        // The Api comes from the provider only when injection runs, not when the injector is
        // created.
        BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    }
}
