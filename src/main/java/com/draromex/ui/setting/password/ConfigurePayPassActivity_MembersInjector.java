/*
 * Fills in the injected fields of a ConfigurePayPassActivity that already exists. The constructor
 * and create only store three providers. Each injectMembers call then takes one value from every
 * provider and passes it to static setter helpers: the two fragment injectors go through the
 * DaggerAppCompatActivity helpers, and a SettingContract presenter goes through the
 * BaseInjectActivity helper. Because the providers are asked again on every call, whether repeated
 * injections share one presenter depends on each provider's scope, not on this class.
 */
package com.draromex.ui.setting.password;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;
import com.draromex.ui.setting.SettingContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ConfigurePayPassActivity_MembersInjector implements MembersInjector<ConfigurePayPassActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<SettingContract.Presenter> presenterProvider;

  /**
   * Only stores the providers and calls none of them, so a provider that cannot build its value
   * fails when injectMembers runs, not here.
   */
  public ConfigurePayPassActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<SettingContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfigurePayPassActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<SettingContract.Presenter> presenterProvider) {
    return new ConfigurePayPassActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ConfigurePayPassActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance,
        supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
        frameworkFragmentInjectorProvider.get());
    // The presenter type is SettingContract.Presenter, the same type the ModifyLoginPassActivity
    // injector uses, not a contract specific to configuring the pay password.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
