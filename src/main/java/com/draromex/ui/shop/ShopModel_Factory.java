/*
 * Builds ShopModel instances. get and provideInstance create a new model and set its Api field
 * from the provider before returning it, so each call yields a separate, fully set object.
 */
package com.draromex.ui.shop;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopModel_Factory implements Factory<ShopModel> {
  private final Provider<Api> apiProvider;

  public ShopModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ShopModel get() {
    return provideInstance(apiProvider);
  }

  /**
   * The object is created with its Api already set, because the field is written before the method
   * returns.
   */
  public static ShopModel provideInstance(Provider<Api> apiProvider) {
    ShopModel instance = new ShopModel();
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    return instance;
  }

  public static ShopModel_Factory create(Provider<Api> apiProvider) {
    return new ShopModel_Factory(apiProvider);
  }

  /**
   * Returns a bare ShopModel whose Api field is still unset, and the caller must inject it before
   * use.
   */
  public static ShopModel newShopModel() {
    return new ShopModel();
  }
}
