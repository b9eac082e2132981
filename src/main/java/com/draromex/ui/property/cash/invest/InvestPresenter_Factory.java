package com.draromex.ui.property.cash.invest;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds InvestPresenter instances. get calls provideInstance, which constructs the presenter and
 * then sets its model from the provider, so presenters from get never lack a Model.
 */
public final class InvestPresenter_Factory implements Factory<InvestPresenter> {
    private final Provider<InvestContract.Model> modelProvider;

    public InvestPresenter_Factory(Provider<InvestContract.Model> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public InvestPresenter get() {
        return provideInstance(modelProvider);
    }

    public static InvestPresenter provideInstance(Provider<InvestContract.Model> modelProvider) {
        InvestPresenter instance = new InvestPresenter();
        // The model goes in after construction, since the presenter receives it as a member.
        BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
        return instance;
    }

    public static InvestPresenter_Factory create(Provider<InvestContract.Model> modelProvider) {
        return new InvestPresenter_Factory(modelProvider);
    }

    /**
     * Returns a presenter whose model has not been set.
     */
    public static InvestPresenter newInvestPresenter() {
        return new InvestPresenter();
    }
}
