/*
 * Supplies a ModifyUserActivity with its fragment injectors and presenter. create wraps three
 * providers in a new injector. injectMembers reads one value from each provider and hands the two
 * DispatchingAndroidInjector values to DaggerAppCompatActivity_MembersInjector, then the presenter
 * to BaseInjectActivity_MembersInjector. The activity itself is only passed along, and this class
 * writes none of its fields directly. Which presenter instance arrives depends on how the
 * PersonInfoContract.Presenter binding is scoped, since get() is called once per injection.
 */
package com.draromex.ui.setting.personinfo;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ModifyUserActivity_MembersInjector implements MembersInjector<ModifyUserActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<PersonInfoContract.Presenter> presenterProvider;

  public ModifyUserActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PersonInfoContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    // The providers are kept unresolved until injectMembers, so building this injector creates
    // none of the dependencies.
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ModifyUserActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PersonInfoContract.Presenter> presenterProvider) {
    return new ModifyUserActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ModifyUserActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The support and framework fragment injectors are set before the presenter.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
