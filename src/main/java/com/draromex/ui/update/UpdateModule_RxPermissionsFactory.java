/*
 * Supplies RxPermissions by reading the UpdateScene from a provider and passing it to
 * UpdateModule.provideRxPermissions. proxyRxPermissions holds the single call into the module, and
 * get() and provideInstance both go through it.
 */
package com.draromex.ui.update;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateModule_RxPermissionsFactory implements Factory<RxPermissions> {
  private final Provider<UpdateScene> sceneProvider;

  public UpdateModule_RxPermissionsFactory(Provider<UpdateScene> sceneProvider) {
    this.sceneProvider = sceneProvider;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(sceneProvider);
  }

  // The scene provider is read on each call, so every call makes a new module call unless
  // something upstream caches the result.
  public static RxPermissions provideInstance(Provider<UpdateScene> sceneProvider) {
    return proxyRxPermissions(sceneProvider.get());
  }

  public static UpdateModule_RxPermissionsFactory create(Provider<UpdateScene> sceneProvider) {
    return new UpdateModule_RxPermissionsFactory(sceneProvider);
  }

  public static RxPermissions proxyRxPermissions(UpdateScene scene) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so callers never receive null.
    return Preconditions.checkNotNull(UpdateModule.provideRxPermissions(scene), "Cannot return null from a non-@Nullable @Provides method");
  }
}
