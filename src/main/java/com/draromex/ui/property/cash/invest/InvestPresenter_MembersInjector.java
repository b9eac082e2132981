/*
 * Sets the model on an existing InvestPresenter through BasePresenter_MembersInjector.injectModel,
 * using the Model from its provider.
 */
package com.draromex.ui.property.cash.invest;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvestPresenter_MembersInjector implements MembersInjector<InvestPresenter> {
    private final Provider<InvestContract.Model> modelProvider;

    public InvestPresenter_MembersInjector(Provider<InvestContract.Model> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public static MembersInjector<InvestPresenter> create(Provider<InvestContract.Model> modelProvider) {
        return new InvestPresenter_MembersInjector(modelProvider);
    }

    @Override
    public void injectMembers(InvestPresenter instance) {
        // The provider is asked for a Model only when injection runs.
        BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    }
}
