/*
 * Builds SharedPreferences for Dagger from a BaseNetworkModule and an Application. The Application
 * comes from a Provider, so it is resolved on each get rather than when the factory is created.
 */
package com.draromex.dagger.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseNetworkModule_ProvidesSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final BaseNetworkModule module;

  /**
   * Held as a Provider so the Application binding is looked up lazily, on each call to get.
   */
  private final Provider<Application> applicationProvider;

  public BaseNetworkModule_ProvidesSharedPreferencesFactory(
      BaseNetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, applicationProvider);
  }

  public static SharedPreferences provideInstance(
      BaseNetworkModule module, Provider<Application> applicationProvider) {
    // Resolves the Application first, then passes it to the module method through the proxy.
    return proxyProvidesSharedPreferences(module, applicationProvider.get());
  }

  public static BaseNetworkModule_ProvidesSharedPreferencesFactory create(
      BaseNetworkModule module, Provider<Application> applicationProvider) {
    return new BaseNetworkModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences proxyProvidesSharedPreferences(
      BaseNetworkModule instance, Application application) {
    // A null SharedPreferences from the module throws a NullPointerException.
    return Preconditions.checkNotNull(instance.providesSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
