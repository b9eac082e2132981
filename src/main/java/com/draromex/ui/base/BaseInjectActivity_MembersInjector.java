/*
 * Dagger members injector for BaseInjectActivity that stores three providers and, on each
 * injectMembers call, takes one value from each. It fills the two fragment injectors that
 * DaggerAppCompatActivity declares, then writes the presenter into mPresenter. Whether repeated
 * injections share a presenter depends on the scope of the presenter provider.
 */
package com.draromex.ui.base;

import android.support.v4.app.Fragment;

import com.draromex.base.BasePresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class BaseInjectActivity_MembersInjector<T extends BasePresenter>
    implements MembersInjector<BaseInjectActivity<T>> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<T> mPresenterProvider;

  public BaseInjectActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<T> mPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Stores the providers only; no value is fetched until injectMembers runs.
   */
  public static <T extends BasePresenter> MembersInjector<BaseInjectActivity<T>> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          frameworkFragmentInjectorProvider,
      Provider<T> mPresenterProvider) {
    return new BaseInjectActivity_MembersInjector<T>(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseInjectActivity<T> instance) {
    // The inherited fragment injectors are filled first, then the presenter last.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Static so that other code can set the presenter directly; the plain field write works because
   * mPresenter is protected and this class is in the same package.
   */
  public static <T extends BasePresenter> void injectMPresenter(
      BaseInjectActivity<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
