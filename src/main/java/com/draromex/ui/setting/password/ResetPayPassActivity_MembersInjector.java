/*
 * Injects ResetPayPassActivity from three stored providers. On each injectMembers call it reads
 * the support and framework fragment injectors and assigns them through the
 * DaggerAppCompatActivity helpers. It then reads a ResetPayPassContract.Presenter and assigns it
 * through BaseInjectActivity's injectMPresenter. Unlike the other two activity injectors here, the
 * presenter comes from the reset contract, so the binding for that type is built by
 * ResetPayPassPresenter_Factory or an equivalent provider.
 */
package com.draromex.ui.setting.password;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ResetPayPassActivity_MembersInjector implements MembersInjector<ResetPayPassActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<ResetPayPassContract.Presenter> presenterProvider;

  /**
   * Only records the providers; nothing is requested until injectMembers, so a failure to produce
   * a dependency appears at injection time.
   */
  public ResetPayPassActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResetPayPassContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetPayPassActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ResetPayPassContract.Presenter> presenterProvider) {
    return new ResetPayPassActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ResetPayPassActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance,
        supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
        frameworkFragmentInjectorProvider.get());
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
