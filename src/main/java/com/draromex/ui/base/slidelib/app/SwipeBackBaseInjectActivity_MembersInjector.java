/*
 * Dagger members injector for SwipeBackBaseInjectActivity. It keeps three providers and, on each
 * injectMembers call, fetches one value from each and sets the support-fragment injector, the
 * framework-fragment injector and the presenter on the given activity, in that order. The setters
 * are the static helpers of DaggerAppCompatActivity_MembersInjector and
 * BaseInjectActivity_MembersInjector, so the fields written are the ones declared in those
 * superclasses. create builds the same object the constructor does.
 */
package com.draromex.ui.base.slidelib.app;

import android.support.v4.app.Fragment;

import com.draromex.base.BasePresenter;
import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class SwipeBackBaseInjectActivity_MembersInjector<T extends BasePresenter> implements MembersInjector<SwipeBackBaseInjectActivity<T>>  {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  /**
   * Whether each get returns a new presenter or a shared one depends on the scope of the binding
   * behind this provider.
   */
  private final Provider<T> presenterProvider;

  public SwipeBackBaseInjectActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<T> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <T extends BasePresenter> MembersInjector<SwipeBackBaseInjectActivity<T>> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<T> presenterProvider) {
    // The diamond lets T be inferred from presenterProvider.
    return new SwipeBackBaseInjectActivity_MembersInjector<>(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SwipeBackBaseInjectActivity<T> instance) {
    // Values are fetched at injection time, not at construction, so every call to injectMembers
    // asks the providers again.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    // The presenter is set last, after both fragment injectors.
    BaseInjectActivity_MembersInjector.injectMPresenter(
        instance, presenterProvider.get());
  }
}
