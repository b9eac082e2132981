/*
 * Supplies MePresenterIml objects to Dagger: get() forwards to provideInstance, which builds the
 * presenter with its no-argument constructor and then sets a HomeContract.Model from the stored
 * provider.
 */
package com.draromex.ui.home.p;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.home.HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MePresenterIml_Factory implements Factory<MePresenterIml> {
  private final Provider<HomeContract.Model> modelProvider;

  public MePresenterIml_Factory(Provider<HomeContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public MePresenterIml get() {
    return provideInstance(modelProvider);
  }

  public static MePresenterIml provideInstance(Provider<HomeContract.Model> modelProvider) {
    MePresenterIml instance = new MePresenterIml();
    // Runs after construction, so the constructor itself sees no model.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static MePresenterIml_Factory create(Provider<HomeContract.Model> modelProvider) {
    return new MePresenterIml_Factory(modelProvider);
  }

  /**
   * Skips the injection step, leaving the model unset on the returned presenter.
   */
  public static MePresenterIml newMePresenterIml() {
    return new MePresenterIml();
  }
}
