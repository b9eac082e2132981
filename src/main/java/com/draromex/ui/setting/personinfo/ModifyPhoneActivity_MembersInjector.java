/*
 * Injects a ModifyPhoneActivity: it holds providers for the support fragment injector, the
 * framework fragment injector and the PersonInfoContract presenter, and pulls a fresh value from
 * each when injectMembers runs. The values go to the static setters of
 * DaggerAppCompatActivity_MembersInjector and BaseInjectActivity_MembersInjector, the superclass
 * levels that own those fields. No provider is called in the constructor or in create, so a
 * provider that is not yet ready only matters once injection happens.
 */
package com.draromex.ui.setting.personinfo;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ModifyPhoneActivity_MembersInjector implements MembersInjector<ModifyPhoneActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<PersonInfoContract.Presenter> presenterProvider;

  public ModifyPhoneActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PersonInfoContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ModifyPhoneActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PersonInfoContract.Presenter> presenterProvider) {
    return new ModifyPhoneActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ModifyPhoneActivity instance) {
    // Each get() is made at injection time, so a provider that yields new objects gives each
    // injected activity its own fragment injector.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The presenter comes from the same Provider type used by the other personal-info activities,
    // so they all share the PersonInfoContract.Presenter binding.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
