/*
 * Factory for the container id binding. Every path calls ShopModule.fragmentContentId, and a
 * single shared instance serves all callers because the factory holds no state.
 */
package com.draromex.ui.shop;

import dagger.internal.Factory;

public final class ShopModule_FragmentContentIdFactory implements Factory<Integer> {
  /**
   * Reused by create(); the factory has no fields, so one instance is enough.
   */
  private static final ShopModule_FragmentContentIdFactory INSTANCE =
      new ShopModule_FragmentContentIdFactory();

  @Override
  public Integer get() {
    return provideInstance();
  }

  public static Integer provideInstance() {
    return proxyFragmentContentId();
  }

  public static ShopModule_FragmentContentIdFactory create() {
    return INSTANCE;
  }

  public static int proxyFragmentContentId() {
    return ShopModule.fragmentContentId();
  }
}
