/*
 * Sets the Api on an already constructed InvestModel through BaseModel_MembersInjector.injectApiA.
 */
package com.draromex.ui.property.cash.invest;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvestModel_MembersInjector implements MembersInjector<InvestModel> {
    private final Provider<Api> apiProvider;

    public InvestModel_MembersInjector(Provider<Api> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<InvestModel> create(Provider<Api> apiProvider) {
        return new InvestModel_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(InvestModel instance) {
        // Takes the Api from the provider during injection only.
        BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    }
}
