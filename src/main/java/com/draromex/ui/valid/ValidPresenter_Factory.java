/*
 * Creates ValidPresenter instances for Dagger: get calls provideInstance, which constructs the
 * presenter and then sets its model through the BasePresenter setter, with a fresh provider lookup
 * for each instance. newValidPresenter skips injection and returns a presenter whose model is
 * unset.
 */
package com.draromex.ui.valid;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ValidPresenter_Factory implements Factory<ValidPresenter> {
  private final Provider<ValidContract.Model> modelProvider;

  public ValidPresenter_Factory(Provider<ValidContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ValidPresenter get() {
    return provideInstance(modelProvider);
  }

  public static ValidPresenter provideInstance(Provider<ValidContract.Model> modelProvider) {
    ValidPresenter instance = new ValidPresenter();
    // The model is set only after construction, so the constructor cannot use it.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static ValidPresenter_Factory create(Provider<ValidContract.Model> modelProvider) {
    return new ValidPresenter_Factory(modelProvider);
  }

  public static ValidPresenter newValidPresenter() {
    return new ValidPresenter();
  }
}
