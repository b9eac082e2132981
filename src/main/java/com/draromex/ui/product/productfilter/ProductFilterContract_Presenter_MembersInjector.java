/*
 * Gives a ProductFilterContract.Presenter its model. injectMembers takes one model from the
 * provider on each call and stores it through BasePresenter's setter, because the model field
 * belongs to BasePresenter.
 */
package com.draromex.ui.product.productfilter;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductFilterContract_Presenter_MembersInjector implements MembersInjector<ProductFilterContract.Presenter> {
  private final Provider<ProductFilterContract.Model> modelProvider;

  public ProductFilterContract_Presenter_MembersInjector(
      Provider<ProductFilterContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ProductFilterContract.Presenter> create(
      Provider<ProductFilterContract.Model> modelProvider) {
    return new ProductFilterContract_Presenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ProductFilterContract.Presenter instance) {
    // A new get per injection means two presenters share a model only if the provider's binding is
    // scoped.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}
