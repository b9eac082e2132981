/*
 * Sets the model field on an already created ShopPresenter, as the ShopContract.Presenter injector
 * does but for the concrete type.
 */
package com.draromex.ui.shop;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopPresenter_MembersInjector implements MembersInjector<ShopPresenter> {
  private final Provider<ShopContract.Model> modelProvider;

  public ShopPresenter_MembersInjector(Provider<ShopContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ShopPresenter> create(Provider<ShopContract.Model> modelProvider) {
    return new ShopPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ShopPresenter instance) {
    // The model comes from the provider on each call, so calling this twice may replace the
    // presenter's model with a different instance.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}
