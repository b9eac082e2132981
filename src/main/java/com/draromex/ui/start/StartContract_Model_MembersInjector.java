/*
 * Sets the Api member that BaseModel declares on any StartContract.Model instance. It reads the
 * provider once per injectMembers call and touches only that inherited member. Fields that a
 * subclass adds are not set here.
 */
package com.draromex.ui.start;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartContract_Model_MembersInjector implements MembersInjector<StartContract.Model> {
    private final Provider<Api> apiProvider;

    public StartContract_Model_MembersInjector(Provider<Api> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<StartContract.Model> create(Provider<Api> apiProvider) {
        return new StartContract_Model_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(StartContract.Model instance) {
        BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    }
}
