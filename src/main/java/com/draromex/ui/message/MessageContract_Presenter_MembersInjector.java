/*
 * Sets the model on a MessageContract.Presenter for Dagger. injectMembers draws a model from the
 * provider and passes it to BasePresenter's injector, where the field is declared. create mirrors
 * the constructor.
 */
package com.draromex.ui.message;

import com.draromex.base.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageContract_Presenter_MembersInjector
    implements MembersInjector<MessageContract.Presenter> {
  private final Provider<MessageContract.Model> modelProvider;

  public MessageContract_Presenter_MembersInjector(Provider<MessageContract.Model> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<MessageContract.Presenter> create(
      Provider<MessageContract.Model> modelProvider) {
    return new MessageContract_Presenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(MessageContract.Presenter instance) {
    // A fresh get per call means each presenter gets its own model unless the model binding is
    // scoped.
    BasePresenter_MembersInjector.injectModel(instance, modelProvider.get());
  }
}
