/*
 * Builds MessageModel instances for Dagger. get delegates to the static provideInstance, which
 * constructs the model and then injects an Api into two places: BaseModel's field and
 * MessageModel's own api field. newMessageModel builds a model with no injection.
 */
package com.draromex.ui.message;

import com.zallelia.model.api.Api;
import com.draromex.base.BaseModel_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageModel_Factory implements Factory<MessageModel> {
  private final Provider<Api> apiProvider;

  public MessageModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MessageModel get() {
    return provideInstance(apiProvider);
  }

  public static MessageModel provideInstance(Provider<Api> apiProvider) {
    MessageModel instance = new MessageModel();
    // The two get calls are separate, so both fields hold the same Api object only if the binding
    // returns one instance.
    BaseModel_MembersInjector.injectApiA(instance, apiProvider.get());
    MessageModel_MembersInjector.injectApi(instance, apiProvider.get());
    return instance;
  }

  public static MessageModel_Factory create(Provider<Api> apiProvider) {
    return new MessageModel_Factory(apiProvider);
  }

  /**
   * Skips all injection, so neither Api field is set by this path.
   */
  public static MessageModel newMessageModel() {
    return new MessageModel();
  }
}
