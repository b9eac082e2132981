/*
 * Builds ProductFilterModel instances for Dagger. get delegates to provideInstance, which calls
 * the no-argument constructor and then sets the inherited Api field from the provider.
 */
package com.draromex.ui.product.productfilter;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductFilterModel_Factory implements Factory<ProductFilterModel> {
  private final Provider<Api> apiProvider;

  public ProductFilterModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProductFilterModel get() {
    return provideInstance(apiProvider);
  }

  public static ProductFilterModel provideInstance(Provider<Api> apiProvider) {
    ProductFilterModel instance = new ProductFilterModel();
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    return instance;
  }

  public static ProductFilterModel_Factory create(Provider<Api> apiProvider) {
    return new ProductFilterModel_Factory(apiProvider);
  }

  /**
   * Only constructs the model; this code leaves its Api field unset until a members injector runs
   * on it.
   */
  public static ProductFilterModel newProductFilterModel() {
    return new ProductFilterModel();
  }
}
