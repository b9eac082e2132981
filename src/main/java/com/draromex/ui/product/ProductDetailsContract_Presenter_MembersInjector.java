/*
 * Sets the model of any ProductDetailsContract.Presenter through BasePresenter's injector, using
 * the model provider passed to the constructor.
 */
package com.draromex.ui.product;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsContract_Presenter_MembersInjector implements MembersInjector<ProductDetailsContract.Presenter> {
  private final Provider<ProductDetailsContract.Model> modelProvider;

  public ProductDetailsContract_Presenter_MembersInjector(
      Provider<ProductDetailsContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ProductDetailsContract.Presenter> create(
      Provider<ProductDetailsContract.Model> modelProvider) {
    return new ProductDetailsContract_Presenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ProductDetailsContract.Presenter instance) {
    // The provider is asked on each call, so two injected presenters get the same model only if
    // the provider returns the same one.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}
