/*
 * Builds CashierDeskModel instances. get and provideInstance both construct the model with its
 * no-argument constructor and then inject the Api, so a model obtained through either one already
 * has its Api set.
 */
package com.draromex.ui.property.cash.cashierdesk;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CashierDeskModel_Factory implements Factory<CashierDeskModel> {
    private final Provider<Api> apiProvider;

    public CashierDeskModel_Factory(Provider<Api> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public CashierDeskModel get() {
        return provideInstance(apiProvider);
    }

    public static CashierDeskModel provideInstance(Provider<Api> apiProvider) {
        CashierDeskModel instance = new CashierDeskModel();
        // The Api is a member, not a constructor argument, so it can only be set after
        // construction.
        BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
        return instance;
    }

    public static CashierDeskModel_Factory create(Provider<Api> apiProvider) {
        return new CashierDeskModel_Factory(apiProvider);
    }

    /**
     * Returns a model with no Api injected.
     */
    public static CashierDeskModel newCashierDeskModel() {
        return new CashierDeskModel();
    }
}
