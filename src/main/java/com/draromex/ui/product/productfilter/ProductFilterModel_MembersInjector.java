/*
 * Injects the Api into an already built ProductFilterModel, making the same single field write as
 * ProductFilterModel_Factory.provideInstance.
 */
package com.draromex.ui.product.productfilter;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductFilterModel_MembersInjector implements MembersInjector<ProductFilterModel> {
  private final Provider<Api> apiProvider;

  public ProductFilterModel_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ProductFilterModel> create(Provider<Api> apiProvider) {
    return new ProductFilterModel_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ProductFilterModel instance) {
    // Only BaseModel's Api is written, since this injector sets no field declared by
    // ProductFilterModel itself.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}
