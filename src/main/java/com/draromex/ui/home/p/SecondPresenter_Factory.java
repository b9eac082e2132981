/*
 * Supplies SecondPresenter objects to Dagger: get() hands the stored provider to provideInstance,
 * which creates the presenter and then injects a HomeContract.Model through
 * BasePresenter_MembersInjector.
 */
package com.draromex.ui.home.p;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.home.HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecondPresenter_Factory implements Factory<SecondPresenter> {
  /**
   * Consulted once for every presenter built, so each get() returns a new presenter with a freshly
   * requested model.
   */
  private final Provider<HomeContract.Model> modelProvider;

  public SecondPresenter_Factory(Provider<HomeContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public SecondPresenter get() {
    return provideInstance(modelProvider);
  }

  public static SecondPresenter provideInstance(Provider<HomeContract.Model> modelProvider) {
    SecondPresenter instance = new SecondPresenter();
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static SecondPresenter_Factory create(Provider<HomeContract.Model> modelProvider) {
    return new SecondPresenter_Factory(modelProvider);
  }

  /**
   * Returns a presenter without a model; something must inject one before the model is used.
   */
  public static SecondPresenter newSecondPresenter() {
    return new SecondPresenter();
  }
}
