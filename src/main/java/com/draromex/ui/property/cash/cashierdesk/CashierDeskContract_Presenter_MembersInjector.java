/*
 * Sets the model on an existing CashierDeskContract.Presenter through
 * BasePresenter_MembersInjector.injectModel, using the Model supplied by its provider.
 */
package com.draromex.ui.property.cash.cashierdesk;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashierDeskContract_Presenter_MembersInjector implements MembersInjector<CashierDeskContract.Presenter> {
    private final Provider<CashierDeskContract.Model> modelProvider;

    public CashierDeskContract_Presenter_MembersInjector(Provider<CashierDeskContract.Model> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public static MembersInjector<CashierDeskContract.Presenter> create(Provider<CashierDeskContract.Model> modelProvider) {
        return new CashierDeskContract_Presenter_MembersInjector(modelProvider);
    }

    @Override
    public void injectMembers(CashierDeskContract.Presenter instance) {
        // The model is fetched from the provider at injection time, so building the injector does
        // not yet require a Model to exist.
        BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    }
}
