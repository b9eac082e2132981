/*
 * Sets the model on an existing MessagePresenter for Dagger. The injection is delegated to
 * BasePresenter's injector, because the presenter declares no fields of its own. create mirrors
 * the constructor.
 */
package com.draromex.ui.message;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagePresenter_MembersInjector
    implements MembersInjector<MessagePresenter> {
  private final Provider<MessageContract.Model> modelProvider;

  public MessagePresenter_MembersInjector(Provider<MessageContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<MessagePresenter> create(
      Provider<MessageContract.Model> modelProvider) {
    return new MessagePresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(MessagePresenter instance) {
    // This is the same single step as provideInstance in MessagePresenter_Factory, applied to an
    // instance that already exists.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}
