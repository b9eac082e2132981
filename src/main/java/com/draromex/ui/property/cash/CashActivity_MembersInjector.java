/*
 * Fills the injected fields of an existing CashActivity from three providers: the support and
 * framework fragment dispatching injectors that DaggerAppCompatActivity uses for its child
 * fragments, and the cash screen's presenter. The constructor and create only keep the providers.
 * injectMembers resolves each one with a single get per call and passes the value to the setter of
 * the class that declares the field.
 */
package com.draromex.ui.property.cash;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CashActivity_MembersInjector implements MembersInjector<CashActivity> {
  /**
   * The providers are held, not their values, so each injection gets whatever the binding's scope
   * yields at that moment.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<CashContract.Presenter> presenterProvider;

  public CashActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<CashContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CashActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<CashContract.Presenter> presenterProvider) {
    return new CashActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CashActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The presenter is set through BaseInjectActivity_MembersInjector, the helper for the class
    // that declares that field, after both fragment injectors.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
