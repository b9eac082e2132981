/*
 * Supplies the Application from a BaseAppModule to Dagger: get calls the static provideInstance,
 * which calls the proxy, which invokes the module's provider method and rejects null.
 */
package com.draromex.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseAppModule_ProvideApplicationFactory
    implements Factory<Application> {
  private final BaseAppModule baseAppModule;

  public BaseAppModule_ProvideApplicationFactory(BaseAppModule baseAppModule) {
    this.baseAppModule = baseAppModule;
  }

  @Override
  public Application get() {
    return provideInstance(baseAppModule);
  }

  public static Application provideInstance(BaseAppModule baseAppModule) {
    return proxyProvideApplication(baseAppModule);
  }

  public static BaseAppModule_ProvideApplicationFactory create(BaseAppModule baseAppModule) {
    return new BaseAppModule_ProvideApplicationFactory(baseAppModule);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with this message when the module
   * returns null, so get never yields null.
   */
  public static Application proxyProvideApplication(BaseAppModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
