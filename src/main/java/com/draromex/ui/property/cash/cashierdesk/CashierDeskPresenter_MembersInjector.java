/*
 * Sets the model on an existing CashierDeskPresenter by taking a Model from its provider and
 * passing it to BasePresenter_MembersInjector.injectModel.
 */
package com.draromex.ui.property.cash.cashierdesk;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashierDeskPresenter_MembersInjector implements MembersInjector<CashierDeskPresenter> {
    private final Provider<CashierDeskContract.Model> modelProvider;

    public CashierDeskPresenter_MembersInjector(Provider<CashierDeskContract.Model> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public static MembersInjector<CashierDeskPresenter> create(
            Provider<CashierDeskContract.Model> modelProvider) {
        return new CashierDeskPresenter_MembersInjector(modelProvider);
    }

    @Override
    public void injectMembers(CashierDeskPresenter instance) {
        // The Model is resolved only when injection happens.
        BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    }
}
