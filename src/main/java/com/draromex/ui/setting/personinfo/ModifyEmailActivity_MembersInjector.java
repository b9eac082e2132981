/*
 * Fills the injected fields of a ModifyEmailActivity from three Dagger providers: the support and
 * framework fragment injectors that DaggerAppCompatActivity expects, and the PersonInfoContract
 * presenter. The constructor or create stores the providers without calling them. injectMembers
 * then asks each provider for a value at call time and passes it to the static setters of the
 * superclass injectors. Because get() runs on every injectMembers call, whether the activity
 * shares a presenter with other screens is decided by the provider, not by this class.
 */
package com.draromex.ui.setting.personinfo;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ModifyEmailActivity_MembersInjector implements MembersInjector<ModifyEmailActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<PersonInfoContract.Presenter> presenterProvider;

  public ModifyEmailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PersonInfoContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ModifyEmailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PersonInfoContract.Presenter> presenterProvider) {
    return new ModifyEmailActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ModifyEmailActivity instance) {
    // The fragment injector fields belong to DaggerAppCompatActivity, so they are set through its
    // own injector's static methods and never assigned here directly.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The presenter is passed to BaseInjectActivity_MembersInjector's static setter rather than
    // assigned here, so where it is stored is decided by that class.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
