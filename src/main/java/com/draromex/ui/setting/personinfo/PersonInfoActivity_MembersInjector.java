/*
 * Injects a PersonInfoActivity with the same three dependencies as the other personal-info
 * activities: support and framework fragment injectors, and a PersonInfoContract presenter.
 * Providers are stored by the constructor or create. On each injectMembers call they are resolved
 * and the results are delegated to the superclass injectors' static setters. Because the fields
 * live in DaggerAppCompatActivity and BaseInjectActivity, this class only routes values and holds
 * no state beyond its three providers.
 */
package com.draromex.ui.setting.personinfo;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class PersonInfoActivity_MembersInjector implements MembersInjector<PersonInfoActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<PersonInfoContract.Presenter> presenterProvider;

  public PersonInfoActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PersonInfoContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PersonInfoActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PersonInfoContract.Presenter> presenterProvider) {
    return new PersonInfoActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PersonInfoActivity instance) {
    // Resolving inside injectMembers rather than in the constructor means each activity instance
    // triggers fresh provider calls.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The presenter handed over here is typed as the abstract contract presenter, so the activity
    // sees no concrete implementation.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
