/*
 * Builds ResetPayPassPresenter objects. get calls provideInstance, which constructs the presenter
 * and injects a model read from the stored provider through BasePresenter's injectModel.
 */
package com.draromex.ui.setting.password;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPayPassPresenter_Factory implements Factory<ResetPayPassPresenter> {
  private final Provider<ResetPayPassContract.Model> modelProvider;

  public ResetPayPassPresenter_Factory(Provider<ResetPayPassContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ResetPayPassPresenter get() {
    return provideInstance(modelProvider);
  }

  public static ResetPayPassPresenter provideInstance(
      Provider<ResetPayPassContract.Model> modelProvider) {
    ResetPayPassPresenter instance = new ResetPayPassPresenter();
    // The model is the abstract contract type, so the concrete model depends on how
    // ResetPayPassContract.Model is bound.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static ResetPayPassPresenter_Factory create(
      Provider<ResetPayPassContract.Model> modelProvider) {
    return new ResetPayPassPresenter_Factory(modelProvider);
  }

  /**
   * Returns a presenter whose model is not set; using it before injection leaves the BasePresenter
   * model field unassigned.
   */
  public static ResetPayPassPresenter newResetPayPassPresenter() {
    return new ResetPayPassPresenter();
  }
}
