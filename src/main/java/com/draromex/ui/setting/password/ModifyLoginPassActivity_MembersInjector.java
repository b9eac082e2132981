/*
 * Injects ModifyLoginPassActivity in the same way as the other activity injectors in this package.
 * It holds three providers and reads none of them until injectMembers runs. Then each provider is
 * read once and its value handed to a static helper of the matching base class: support and
 * framework fragment injectors first, then a SettingContract presenter. Calling injectMembers
 * twice asks every provider again, so the activity can receive new objects unless the providers
 * are scoped.
 */
package com.draromex.ui.setting.password;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;
import com.draromex.ui.setting.SettingContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ModifyLoginPassActivity_MembersInjector implements MembersInjector<ModifyLoginPassActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<SettingContract.Presenter> presenterProvider;

  /**
   * Keeps the providers as given; resolution is deferred until injection, so construction never
   * fails because a dependency is missing.
   */
  public ModifyLoginPassActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<SettingContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ModifyLoginPassActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<SettingContract.Presenter> presenterProvider) {
    return new ModifyLoginPassActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ModifyLoginPassActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance,
        supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
        frameworkFragmentInjectorProvider.get());
    // Uses SettingContract.Presenter, so this activity and ConfigurePayPassActivity are both bound
    // to the settings presenter type rather than a password-only contract.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
