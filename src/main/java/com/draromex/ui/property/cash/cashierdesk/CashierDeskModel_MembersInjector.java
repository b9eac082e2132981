/*
 * Sets the Api on an already constructed CashierDeskModel through
 * BaseModel_MembersInjector.injectApiA.
 */
package com.draromex.ui.property.cash.cashierdesk;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashierDeskModel_MembersInjector implements MembersInjector<CashierDeskModel> {
    private final Provider<Api> apiProvider;

    public CashierDeskModel_MembersInjector(Provider<Api> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<CashierDeskModel> create(Provider<Api> apiProvider) {
        return new CashierDeskModel_MembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(CashierDeskModel instance) {
        // The Api is pulled from the provider only during injection.
        BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    }
}
