/*
 * Supplies a CompositeDisposable from a BaseNetworkModule to Dagger, routing get through
 * provideInstance and the proxy to the module's compositeDisposable method.
 */
package com.draromex.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class BaseNetworkModule_CompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final BaseNetworkModule module;

  public BaseNetworkModule_CompositeDisposableFactory(BaseNetworkModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    // Nothing is cached here, and every get reaches the module method again, so whether callers
    // share one instance depends on that method.
    return provideInstance(module);
  }

  public static CompositeDisposable provideInstance(BaseNetworkModule module) {
    return proxyCompositeDisposable(module);
  }

  public static BaseNetworkModule_CompositeDisposableFactory create(BaseNetworkModule module) {
    return new BaseNetworkModule_CompositeDisposableFactory(module);
  }

  /**
   * A null result throws a NullPointerException instead of being returned.
   */
  public static CompositeDisposable proxyCompositeDisposable(BaseNetworkModule instance) {
    return Preconditions.checkNotNull(instance.compositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
