/*
 * Sets the Api on any ProductDetailsContract.Model through BaseModel's injector and asks the
 * provider for a value on every injectMembers call.
 */
package com.draromex.ui.product;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsContract_Model_MembersInjector implements MembersInjector<ProductDetailsContract.Model> {
  private final Provider<Api> apiProvider;

  public ProductDetailsContract_Model_MembersInjector(
      Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<ProductDetailsContract.Model> create(
      Provider<Api> apiProvider) {
    return new ProductDetailsContract_Model_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(ProductDetailsContract.Model instance) {
    // Only the field from BaseModel is set here. Fields of a subclass such as ProductDetailsModel
    // are set by that subclass's own injector.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}
