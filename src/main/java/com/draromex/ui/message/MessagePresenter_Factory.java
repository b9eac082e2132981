/*
 * Supplies MessagePresenter instances for Dagger. get delegates to the static provideInstance,
 * which constructs the presenter and sets its model through BasePresenter's injector.
 * newMessagePresenter skips injection.
 */
package com.draromex.ui.message;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePresenter_Factory implements Factory<MessagePresenter> {
  private final Provider<MessageContract.Model> modelProvider;

  public MessagePresenter_Factory(Provider<MessageContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public MessagePresenter get() {
    return provideInstance(modelProvider);
  }

  public static MessagePresenter provideInstance(Provider<MessageContract.Model> modelProvider) {
    MessagePresenter instance = new MessagePresenter();
    // The model comes from the provider on each build, so every presenter built here gets a model
    // drawn at construction time.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static MessagePresenter_Factory create(Provider<MessageContract.Model> modelProvider) {
    return new MessagePresenter_Factory(modelProvider);
  }

  /**
   * Returns a presenter whose model field is left uninjected.
   */
  public static MessagePresenter newMessagePresenter() {
    return new MessagePresenter();
  }
}
