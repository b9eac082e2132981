/*
 * Supplies HomeIndexPresenterIML objects to Dagger: get() delegates to provideInstance, which
 * calls the no-argument constructor and then assigns a HomeContract.Model taken from the stored
 * provider.
 */
package com.draromex.ui.home.p;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.home.HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeIndexPresenterIML_Factory implements Factory<HomeIndexPresenterIML> {
  /**
   * Read once per presenter built; nothing is cached here, so each get() yields a new presenter.
   */
  private final Provider<HomeContract.Model> modelProvider;

  public HomeIndexPresenterIML_Factory(Provider<HomeContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public HomeIndexPresenterIML get() {
    return provideInstance(modelProvider);
  }

  public static HomeIndexPresenterIML provideInstance(
      Provider<HomeContract.Model> modelProvider) {
    HomeIndexPresenterIML instance = new HomeIndexPresenterIML();
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static HomeIndexPresenterIML_Factory create(
      Provider<HomeContract.Model> modelProvider) {
    return new HomeIndexPresenterIML_Factory(modelProvider);
  }

  /**
   * Returns a presenter with no model assigned; the caller must inject one before use.
   */
  public static HomeIndexPresenterIML newHomeIndexPresenterIML() {
    return new HomeIndexPresenterIML();
  }
}
