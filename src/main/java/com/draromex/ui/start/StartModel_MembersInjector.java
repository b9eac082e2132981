/*
 * Does for an existing StartModel what StartModel_Factory does after construction. injectMembers
 * sets the BaseModel Api first and then the api field of StartModel. injectApi is public and
 * static, and the factory calls it too.
 */
package com.draromex.ui.start;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartModel_MembersInjector implements MembersInjector<StartModel> {
    private final Provider<Api> baseApiProvider;

    private final Provider<Api> apiProvider;

    public StartModel_MembersInjector(Provider<Api> baseApiProvider, Provider<Api> apiProvider) {
        this.baseApiProvider = baseApiProvider;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<StartModel> create(Provider<Api> baseApiProvider, Provider<Api> apiProvider) {
        return new StartModel_MembersInjector(baseApiProvider, apiProvider);
    }

    @Override
    public void injectMembers(StartModel instance) {
        BaseModel_MembersInjector.injectApiA(instance, baseApiProvider.get());
        injectApi(instance, apiProvider.get());
    }

    public static void injectApi(StartModel instance, Api api) {
        // This writes the field directly, which works only while api is not private.
        instance.api = api;
    }
}
