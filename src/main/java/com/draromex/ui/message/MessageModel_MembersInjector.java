/*
 * Injects a MessageModel for Dagger. The BaseModel field is set first and then MessageModel's own
 * api field, taking one provider value for each. The static injectApi is also used by
 * MessageModel_Factory.
 */
package com.draromex.ui.message;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageModel_MembersInjector implements MembersInjector<MessageModel> {
  private final Provider<Api> apiProvider;

  public MessageModel_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<MessageModel> create(Provider<Api> apiProvider) {
    return new MessageModel_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(MessageModel instance) {
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * Assigns the field directly, so api must stay non-private and reachable from this package.
   */
  public static void injectApi(MessageModel instance, Api api) {
    instance.api = api;
  }
}
