/*
 * Supplies ForthPresenter objects to Dagger: get() passes the stored model provider to
 * provideInstance, which builds a presenter and then sets its HomeContract.Model.
 */
package com.draromex.ui.home.p;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.home.HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForthPresenter_Factory implements Factory<ForthPresenter> {
  private final Provider<HomeContract.Model> modelProvider;

  public ForthPresenter_Factory(Provider<HomeContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ForthPresenter get() {
    return provideInstance(modelProvider);
  }

  public static ForthPresenter provideInstance(Provider<HomeContract.Model> modelProvider) {
    ForthPresenter instance = new ForthPresenter();
    // The model is set only after the constructor has returned, so it is still unset while the
    // constructor runs.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static ForthPresenter_Factory create(Provider<HomeContract.Model> modelProvider) {
    return new ForthPresenter_Factory(modelProvider);
  }

  /**
   * Skips injection, so the returned presenter has no model until one is set separately.
   */
  public static ForthPresenter newForthPresenter() {
    return new ForthPresenter();
  }
}
