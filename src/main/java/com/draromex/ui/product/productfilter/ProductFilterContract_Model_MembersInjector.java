/*
 * Sets the Api on any ProductFilterContract.Model subclass. Each injectMembers call takes one Api
 * from the provider and stores it through BaseModel's field setter, so a model created without a
 * factory still gets an Api.
 */
package com.draromex.ui.product.productfilter;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductFilterContract_Model_MembersInjector implements MembersInjector<ProductFilterContract.Model> {
  private final Provider<Api> apiProvider;

  public ProductFilterContract_Model_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ProductFilterContract.Model> create(Provider<Api> apiProvider) {
    return new ProductFilterContract_Model_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ProductFilterContract.Model instance) {
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}
