/*
 * Builds UpdatePresenter instances by running the no-argument constructor and then setting the
 * model field inherited from BasePresenter with a value read from the provider. get() delegates to
 * provideInstance, so graph lookups and direct static calls yield the same wiring.
 */
package com.draromex.ui.update;

import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.ui.update.UpdateContract.Model;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdatePresenter_Factory implements Factory<UpdatePresenter> {
  private final Provider<Model> modelProvider;

  public UpdatePresenter_Factory(Provider<Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public UpdatePresenter get() {
    return provideInstance(modelProvider);
  }

  // Creates a new presenter on every call; sharing of the model depends only on how the provider
  // is scoped.
  public static UpdatePresenter provideInstance(Provider<Model> modelProvider) {
    UpdatePresenter instance = new UpdatePresenter();
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static UpdatePresenter_Factory create(Provider<Model> modelProvider) {
    return new UpdatePresenter_Factory(modelProvider);
  }

  // Returns a presenter with no model; member injection must follow before the model is used.
  public static UpdatePresenter newUpdatePresenter() {
    return new UpdatePresenter();
  }
}
