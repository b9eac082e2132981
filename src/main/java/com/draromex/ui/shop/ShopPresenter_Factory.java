/*
 * Builds ShopPresenter instances. Each get call creates a new presenter and injects its model from
 * the stored provider, so callers never receive an unset presenter unless they use
 * newShopPresenter.
 */
package com.draromex.ui.shop;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopPresenter_Factory implements Factory<ShopPresenter> {
  private final Provider<ShopContract.Model> modelProvider;

  public ShopPresenter_Factory(Provider<ShopContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ShopPresenter get() {
    return provideInstance(modelProvider);
  }

  /**
   * The model is fetched once for each presenter built, so the Model binding's scoping decides
   * whether presenters share a model.
   */
  public static ShopPresenter provideInstance(Provider<ShopContract.Model> modelProvider) {
    ShopPresenter instance = new ShopPresenter();
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static ShopPresenter_Factory create(Provider<ShopContract.Model> modelProvider) {
    return new ShopPresenter_Factory(modelProvider);
  }

  /**
   * Creates a presenter without a model, and BasePresenter's model field stays unset until it is
   * injected separately.
   */
  public static ShopPresenter newShopPresenter() {
    return new ShopPresenter();
  }
}
