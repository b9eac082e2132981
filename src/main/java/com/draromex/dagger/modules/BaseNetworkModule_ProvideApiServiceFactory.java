/*
 * Supplies an Api from a BaseNetworkModule through provideApiService, a second module method that
 * produces the same type as provideAniService.
 */
package com.draromex.dagger.modules;

import com.zallelia.model.api.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseNetworkModule_ProvideApiServiceFactory
    implements Factory<Api> {
  private final BaseNetworkModule module;

  public BaseNetworkModule_ProvideApiServiceFactory(BaseNetworkModule module) {
    this.module = module;
  }

  @Override
  public Api get() {
    return provideInstance(module);
  }

  /**
   * Each call invokes the module method afresh, and no instance is kept.
   */
  public static Api provideInstance(BaseNetworkModule module) {
    return proxyProvideApiService(module);
  }

  public static BaseNetworkModule_ProvideApiServiceFactory create(
      BaseNetworkModule module) {
    return new BaseNetworkModule_ProvideApiServiceFactory(module);
  }

  /**
   * A null result from the module becomes a NullPointerException.
   */
  public static Api proxyProvideApiService(BaseNetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
