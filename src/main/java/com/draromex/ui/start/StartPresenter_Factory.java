/*
 * Creates StartPresenter objects. provideInstance calls the no-arg constructor and then hands the
 * model from modelProvider to BasePresenter's injectModel, and get() forwards to it.
 * newStartPresenter returns a presenter whose model was never injected. The provider is queried on
 * each get, so whether the model is shared depends on its scope.
 */
package com.draromex.ui.start;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartPresenter_Factory implements Factory<StartPresenter> {
    private final Provider<StartContract.Model> modelProvider;

    public StartPresenter_Factory(Provider<StartContract.Model> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public StartPresenter get() {
        return provideInstance(modelProvider);
    }

    public static StartPresenter provideInstance(Provider<StartContract.Model> modelProvider) {
        StartPresenter instance = new StartPresenter();
        BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
        return instance;
    }

    public static StartPresenter_Factory create(Provider<StartContract.Model> modelProvider) {
        return new StartPresenter_Factory(modelProvider);
    }

    public static StartPresenter newStartPresenter() {
        return new StartPresenter();
    }
}
