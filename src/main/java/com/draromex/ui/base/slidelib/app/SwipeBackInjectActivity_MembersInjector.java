/*
 * Dagger members injector for SwipeBackInjectActivity. Each injectMembers call pulls a fresh value
 * from each of its three providers and writes them into the activity through the superclasses'
 * static setters: first the support-fragment injector, then the framework-fragment injector, then
 * the presenter. Because the subclass SwipeBackBaseInjectActivity declares no injected fields of
 * its own, its injector writes the same three fields. The static create method and the constructor
 * give the same result.
 */
package com.draromex.ui.base.slidelib.app;

import android.support.v4.app.Fragment;

import com.draromex.base.BasePresenter;
import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class SwipeBackInjectActivity_MembersInjector<T extends BasePresenter> implements MembersInjector<SwipeBackInjectActivity<T>>  {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Supplies the presenter of type T that BaseInjectActivity_MembersInjector stores on the
   * activity.
   */
  private final Provider<T> presenterProvider;

  public SwipeBackInjectActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<T> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <T extends BasePresenter> MembersInjector<SwipeBackInjectActivity<T>> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<T> presenterProvider) {
    // Passes the three providers through unchanged, in the same order as the constructor.
    return new SwipeBackInjectActivity_MembersInjector<>(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SwipeBackInjectActivity<T> instance) {
    // Uses the helper on the DaggerAppCompatActivity injector because these fields are declared
    // there, not in this class.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseInjectActivity_MembersInjector.injectMPresenter(
        instance, presenterProvider.get());
  }
}
