package com.draromex.ui.property.cash.invest;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the model on an existing InvestContract.Presenter, taking the Model from its provider and
 * handing it to BasePresenter_MembersInjector.injectModel.
 */
public final class InvestContract_Presenter_MembersInjector implements MembersInjector<InvestContract.Presenter> {
    private final Provider<InvestContract.Model> modelProvider;

    public InvestContract_Presenter_MembersInjector(Provider<InvestContract.Model> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public static MembersInjector<InvestContract.Presenter> create(Provider<InvestContract.Model> modelProvider) {
        return new InvestContract_Presenter_MembersInjector(modelProvider);
    }

    @Override
    public void injectMembers(InvestContract.Presenter instance) {
        // Resolves the Model only at the moment of injection.
        BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    }
}
