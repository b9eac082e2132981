/*
 * Creates ProductDetailsPresenter objects for Dagger. get() calls provideInstance, which builds
 * the presenter with its no-argument constructor and then sets its model through BasePresenter's
 * injector. newProductDetailsPresenter skips that step and returns a presenter with no model.
 */
package com.draromex.ui.product;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDetailsPresenter_Factory implements Factory<ProductDetailsPresenter> {
  private final Provider<ProductDetailsContract.Model> modelProvider;

  public ProductDetailsPresenter_Factory(Provider<ProductDetailsContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ProductDetailsPresenter get() {
    return provideInstance(modelProvider);
  }

  public static ProductDetailsPresenter provideInstance(
      Provider<ProductDetailsContract.Model> modelProvider) {
    // The model is assigned only after construction, so the presenter's constructor cannot reach
    // it.
    ProductDetailsPresenter instance = new ProductDetailsPresenter();
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static ProductDetailsPresenter_Factory create(
      Provider<ProductDetailsContract.Model> modelProvider) {
    return new ProductDetailsPresenter_Factory(modelProvider);
  }

  public static ProductDetailsPresenter newProductDetailsPresenter() {
    return new ProductDetailsPresenter();
  }
}
