/*
 * Creates ProductFilterPresenter objects. get and provideInstance build the presenter with its
 * no-argument constructor and then store a model from the provider through BasePresenter's
 * injector. As a result, every presenter returned by get already has its model set.
 */
package com.draromex.ui.product.productfilter;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductFilterPresenter_Factory implements Factory<ProductFilterPresenter> {
  private final Provider<ProductFilterContract.Model> modelProvider;

  public ProductFilterPresenter_Factory(Provider<ProductFilterContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ProductFilterPresenter get() {
    return provideInstance(modelProvider);
  }

  public static ProductFilterPresenter provideInstance(
      Provider<ProductFilterContract.Model> modelProvider) {
    ProductFilterPresenter instance = new ProductFilterPresenter();
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static ProductFilterPresenter_Factory create(
      Provider<ProductFilterContract.Model> modelProvider) {
    return new ProductFilterPresenter_Factory(modelProvider);
  }

  /**
   * Returns a presenter whose model this code leaves unset; ProductFilterPresenter_MembersInjector
   * can supply it afterwards.
   */
  public static ProductFilterPresenter newProductFilterPresenter() {
    return new ProductFilterPresenter();
  }
}
