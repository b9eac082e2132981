/*
 * Builds InvestModel instances. get goes through provideInstance, which constructs the model
 * without arguments and then injects the Api, so a model obtained from get already has its Api.
 */
package com.draromex.ui.property.cash.invest;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvestModel_Factory implements Factory<InvestModel> {
    private final Provider<Api> apiProvider;

    public InvestModel_Factory(Provider<Api> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public InvestModel get() {
        return provideInstance(apiProvider);
    }

    public static InvestModel provideInstance(Provider<Api> apiProvider) {
        InvestModel instance = new InvestModel();
        // The Api has to be set after construction because it is a member, not a constructor
        // argument.
        BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
        return instance;
    }

    public static InvestModel_Factory create(Provider<Api> apiProvider) {
        return new InvestModel_Factory(apiProvider);
    }

    /**
     * Returns a bare model with no Api injected.
     */
    public static InvestModel newInvestModel() {
        return new InvestModel();
    }
}
