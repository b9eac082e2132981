/*
 * Fills four dependency fields of an existing UpdateScene from providers given at construction.
 * injectMembers works up from the deepest base: the support and framework fragment dispatchers go
 * through the base activity injector, the presenter through the inject activity base injector, and
 * last the scene's own permissionAsk field through a local static setter. Each provider is read
 * once per call, and this code stores returned values without checking them.
 */
package com.draromex.ui.update;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;
import com.draromex.ui.update.UpdateContract.Presenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateScene_MembersInjector implements MembersInjector<UpdateScene> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<Presenter> presenterProvider;

  // Feeds the scene's own permissionAsk field; with UpdateModule's scope, its value is bound to
  // the scene being injected.
  private final Provider<RxPermissions> permissionAskProvider;

  public UpdateScene_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<Presenter> presenterProvider,
      Provider<RxPermissions> permissionAskProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.permissionAskProvider = permissionAskProvider;
  }

  // Static wrapper around the constructor; its four providers must be given in the same order as
  // the constructor takes them.
  public static MembersInjector<UpdateScene> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<Presenter> presenterProvider,
      Provider<RxPermissions> permissionAskProvider) {
    return new UpdateScene_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider, permissionAskProvider);
  }

  @Override
  public void injectMembers(UpdateScene instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    // Set last, after all superclass fields, so the scene's own field is written once the
    // inherited ones are in place.
    injectPermissionAsk(instance, permissionAskProvider.get());
  }

  // Assigns the field directly, which requires UpdateScene.permissionAsk to be visible to this
  // package.
  public static void injectPermissionAsk(UpdateScene instance, RxPermissions permissionAsk) {
    instance.permissionAsk = permissionAsk;
  }
}
