/*
 * Hands out the home container id through one shared factory instance. create always returns
 * INSTANCE, and get boxes the int from HomeModule.provideFragmentContentId into an Integer. The
 * factory holds no state, so sharing a single instance is enough.
 */
package com.draromex.ui.home;

import dagger.internal.Factory;

public final class HomeModule_FragmentContentIdFactory
    implements Factory<Integer> {
  private static final HomeModule_FragmentContentIdFactory INSTANCE = new HomeModule_FragmentContentIdFactory();

  @Override
  public Integer get() {
    return provideInstance();
  }

  public static Integer provideInstance() {
    return proxyFragmentContentId();
  }

  public static HomeModule_FragmentContentIdFactory create() {
    return INSTANCE;
  }

  /**
   * Returns the primitive int; boxing happens when provideInstance returns it as an Integer.
   */
  public static int proxyFragmentContentId() {
    return HomeModule.provideFragmentContentId();
  }
}
