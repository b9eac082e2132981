/*
 * Supplies an Api from a BaseNetworkModule through its provideAniService method, with get,
 * provideInstance and the proxy forming a chain that ends in that single call.
 */
package com.draromex.dagger.modules;

import com.zallelia.model.api.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseNetworkModule_ProvideAniServiceFactory
    implements Factory<Api> {
  private final BaseNetworkModule module;

  public BaseNetworkModule_ProvideAniServiceFactory(BaseNetworkModule module) {
    this.module = module;
  }

  @Override
  public Api get() {
    return provideInstance(module);
  }

  public static Api provideInstance(BaseNetworkModule module) {
    return proxyProvideAniService(module);
  }

  public static BaseNetworkModule_ProvideAniServiceFactory create(
      BaseNetworkModule module) {
    return new BaseNetworkModule_ProvideAniServiceFactory(module);
  }

  /**
   * Fails with a NullPointerException carrying the message if the module hands back null.
   */
  public static Api proxyProvideAniService(BaseNetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideAniService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
