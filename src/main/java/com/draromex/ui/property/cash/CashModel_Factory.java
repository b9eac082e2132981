/*
 * Builds CashModel instances. provideInstance writes the Api twice, first into BaseModel's field
 * and then into CashModel's own api field.
 */
package com.draromex.ui.property.cash;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CashModel_Factory implements Factory<CashModel> {
  private final Provider<Api> apiProvider;

  public CashModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CashModel get() {
    return provideInstance(apiProvider);
  }

  public static CashModel provideInstance(Provider<Api> apiProvider) {
    CashModel instance = new CashModel();
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    // This is a separate get call, so unless the binding is scoped the two fields may hold
    // different Api objects.
    CashModel_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static CashModel_Factory create(Provider<Api> apiProvider) {
    return new CashModel_Factory(apiProvider);
  }

  /**
   * Only constructs the model; this code leaves both Api fields unset.
   */
  public static CashModel newCashModel() {
    return new CashModel();
  }
}
