/*
 * Injects the model into a StartPresenter constructed elsewhere, using the same BasePresenter
 * setter that StartPresenter_Factory calls. Each injectMembers call reads modelProvider again, so
 * injecting twice replaces the model with the provider's next result.
 */
package com.draromex.ui.start;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartPresenter_MembersInjector implements MembersInjector<StartPresenter> {
    private final Provider<StartContract.Model> modelProvider;

    public StartPresenter_MembersInjector(Provider<StartContract.Model> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public static MembersInjector<StartPresenter> create(Provider<StartContract.Model> modelProvider) {
        return new StartPresenter_MembersInjector(modelProvider);
    }

    @Override
    public void injectMembers(StartPresenter instance) {
        BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    }
}
