/*
 * Sets the Api field of any ShopContract.Model from a provider. injectMembers fetches a fresh
 * value on each call and passes it to the BaseModel field injector.
 */
package com.draromex.ui.shop;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopContract_Model_MembersInjector implements MembersInjector<ShopContract.Model> {
  private final Provider<Api> apiProvider;

  public ShopContract_Model_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ShopContract.Model> create(Provider<Api> apiProvider) {
    return new ShopContract_Model_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ShopContract.Model instance) {
    // The field is declared on BaseModel, so the write goes through that class's injector.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}
