/*
 * Sets the Api on an existing CashierDeskContract.Model by handing it to
 * BaseModel_MembersInjector.injectApiA.
 */
package com.draromex.ui.property.cash.cashierdesk;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashierDeskContract_Model_MembersInjector implements MembersInjector<CashierDeskContract.Model> {
    private final Provider<Api> apiProvider;

    public CashierDeskContract_Model_MembersInjector(Provider<Api> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<CashierDeskContract.Model> create(Provider<Api> apiProvider) {
        return new CashierDeskContract_Model_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(CashierDeskContract.Model instance) {
        // The provider is asked for an Api only when injectMembers runs, not when the injector is
        // built.
        BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    }
}
