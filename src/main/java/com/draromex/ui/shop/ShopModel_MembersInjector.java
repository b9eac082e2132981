/*
 * Sets the Api field on an existing ShopModel. Its work matches the ShopContract.Model injector,
 * but it is typed to the concrete class.
 */
package com.draromex.ui.shop;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopModel_MembersInjector implements MembersInjector<ShopModel> {
  private final Provider<Api> apiProvider;

  public ShopModel_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ShopModel> create(Provider<Api> apiProvider) {
    return new ShopModel_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ShopModel instance) {
    // A fresh get() on each call.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}
