/*
 * Sets the model of any ShopContract.Presenter through BasePresenter's injector. It fetches from
 * the stored provider each time injectMembers is called.
 */
package com.draromex.ui.shop;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopContract_Presenter_MembersInjector
    implements MembersInjector<ShopContract.Presenter> {
  private final Provider<ShopContract.Model> modelProvider;

  public ShopContract_Presenter_MembersInjector(Provider<ShopContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<ShopContract.Presenter> create(
      Provider<ShopContract.Model> modelProvider) {
    return new ShopContract_Presenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(ShopContract.Presenter instance) {
    // modelProvider.get() runs at injection time, so the Model's own Api must already be
    // resolvable at that point.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}
