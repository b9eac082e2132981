/*
 * Builds CashierDeskPresenter instances. get defers to provideInstance, which constructs the
 * presenter and then sets its model through BasePresenter_MembersInjector, so every presenter from
 * get already holds a Model.
 */
package com.draromex.ui.property.cash.cashierdesk;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CashierDeskPresenter_Factory implements Factory<CashierDeskPresenter> {
    private final Provider<CashierDeskContract.Model> modelProvider;

    public CashierDeskPresenter_Factory(Provider<CashierDeskContract.Model> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public CashierDeskPresenter get() {
        return provideInstance(modelProvider);
    }

    public static CashierDeskPresenter provideInstance(Provider<CashierDeskContract.Model> modelProvider) {
        CashierDeskPresenter instance = new CashierDeskPresenter();
        // The model is set only after construction, because the presenter takes it as a member,
        // not as a constructor argument.
        BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
        return instance;
    }

    public static CashierDeskPresenter_Factory create(Provider<CashierDeskContract.Model> modelProvider) {
        return new CashierDeskPresenter_Factory(modelProvider);
    }

    /**
     * Returns a presenter with no model set, unlike get and provideInstance.
     */
    public static CashierDeskPresenter newCashierDeskPresenter() {
        return new CashierDeskPresenter();
    }
}
