/*
 * Sets the Api on a MessageContract.Model for Dagger. injectMembers takes one value from the
 * provider and hands it to BaseModel's injector, which owns the field. create mirrors the
 * constructor.
 */
package com.draromex.ui.message;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageContract_Model_MembersInjector
    implements MembersInjector<MessageContract.Model> {
  private final Provider<Api> apiProvider;

  public MessageContract_Model_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<MessageContract.Model> create(Provider<Api> apiProvider) {
    return new MessageContract_Model_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(MessageContract.Model instance) {
    // The provider is queried on every call, so each model gets whatever the Api binding yields at
    // that moment.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
  }
}
