/*
 * Injects an already built CashModel in two steps: BaseModel's Api first, then CashModel's own api
 * field. CashModel_Factory reuses injectApi, so both paths write the field the same way.
 */
package com.draromex.ui.property.cash;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashModel_MembersInjector implements MembersInjector<CashModel> {
  private final Provider<Api> apiProvider;

  public CashModel_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CashModel> create(Provider<Api> apiProvider) {
    return new CashModel_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CashModel instance) {
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * Assigns the field directly, so CashModel.api has to stay visible to this package.
   */
  public static void injectApi(CashModel instance, Api api) {
    instance.api = api;
  }
}
