/*
 * Supplies HomePresenter objects to Dagger: get() calls provideInstance with the stored provider,
 * which constructs the presenter and then injects one HomeContract.Model into it.
 */
package com.draromex.ui.home.p;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.home.HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<HomeContract.Model> modelProvider;

  public HomePresenter_Factory(Provider<HomeContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public HomePresenter get() {
    return provideInstance(modelProvider);
  }

  public static HomePresenter provideInstance(Provider<HomeContract.Model> modelProvider) {
    HomePresenter instance = new HomePresenter();
    // Injection follows construction, so the model is not yet available inside the presenter's
    // constructor.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static HomePresenter_Factory create(Provider<HomeContract.Model> modelProvider) {
    return new HomePresenter_Factory(modelProvider);
  }

  /**
   * Constructs without injecting; the model stays unset until assigned elsewhere.
   */
  public static HomePresenter newHomePresenter() {
    return new HomePresenter();
  }
}
