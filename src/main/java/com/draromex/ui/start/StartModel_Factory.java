/*
 * Constructs a StartModel and fills two Api members from two separate providers. First the one
 * declared on BaseModel is set through injectApiA, then StartModel's own api through
 * StartModel_MembersInjector.injectApi. get() and provideInstance run that sequence for each call.
 * newStartModel returns an instance with neither field set.
 */
package com.draromex.ui.start;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartModel_Factory implements Factory<StartModel> {
    /**
     * Feeds the BaseModel-level Api. It is kept apart from apiProvider, so the two fields may come
     * from different bindings despite sharing the type Api.
     */
    private final Provider<Api> baseApiProvider;

    private final Provider<Api> apiProvider;

    public StartModel_Factory(Provider<Api> baseApiProvider, Provider<Api> apiProvider) {
        this.baseApiProvider = baseApiProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public StartModel get() {
        return provideInstance(baseApiProvider, apiProvider);
    }

    public static StartModel provideInstance(Provider<Api> baseApiProvider, Provider<Api> apiProvider) {
        StartModel instance = new StartModel();
        BaseModel_MembersInjector.injectApiA(instance, baseApiProvider.get());
        StartModel_MembersInjector.injectApi(instance, apiProvider.get());
        return instance;
    }

    public static StartModel_Factory create(Provider<Api> baseApiProvider, Provider<Api> apiProvider) {
        return new StartModel_Factory(baseApiProvider, apiProvider);
    }

    public static StartModel newStartModel() {
        return new StartModel();
    }
}
