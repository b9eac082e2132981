/*
 * Sets the Api on any CashContract.Model subclass. Each injectMembers call takes one Api from the
 * provider and stores it through BaseModel's field setter.
 */
package com.draromex.ui.property.cash;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashContract_Model_MembersInjector implements MembersInjector<CashContract.Model> {
  private final Provider<Api> apiProvider;

  public CashContract_Model_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CashContract.Model> create(Provider<Api> apiProvider) {
    return new CashContract_Model_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CashContract.Model instance) {
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}
