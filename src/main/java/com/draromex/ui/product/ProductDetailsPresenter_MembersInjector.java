/*
 * Sets the model field of an already-built ProductDetailsPresenter through BasePresenter's
 * injector, asking the provider for a model on each injectMembers call.
 */
package com.draromex.ui.product;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsPresenter_MembersInjector implements MembersInjector<ProductDetailsPresenter> {
  private final Provider<ProductDetailsContract.Model> modelProvider;

  public ProductDetailsPresenter_MembersInjector(
      Provider<ProductDetailsContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ProductDetailsPresenter> create(
      Provider<ProductDetailsContract.Model> modelProvider) {
    return new ProductDetailsPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ProductDetailsPresenter instance) {
    // Performs the same step as ProductDetailsPresenter_Factory.provideInstance, for presenters
    // not built by that factory.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}
