/*
 * Sets the model on an already constructed ProductFilterPresenter, with the same single write as
 * the factory's provideInstance. Each injectMembers call asks the provider again, so injecting
 * twice replaces the model reference.
 */
package com.draromex.ui.product.productfilter;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductFilterPresenter_MembersInjector implements MembersInjector<ProductFilterPresenter> {
  private final Provider<ProductFilterContract.Model> modelProvider;

  public ProductFilterPresenter_MembersInjector(
      Provider<ProductFilterContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ProductFilterPresenter> create(
      Provider<ProductFilterContract.Model> modelProvider) {
    return new ProductFilterPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ProductFilterPresenter instance) {
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}
