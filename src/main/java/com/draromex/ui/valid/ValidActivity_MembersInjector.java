/*
 * Fills the injectable fields of a ValidActivity once the instance exists. Three providers are
 * held, and injectMembers takes one value from each and hands it to the field setters of the two
 * base classes. Dagger gets this injector through create and calls injectMembers. Each call asks
 * every provider again, so whether instances are shared depends on how those providers are scoped.
 */
package com.draromex.ui.valid;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ValidActivity_MembersInjector implements MembersInjector<ValidActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  /**
   * This is separate from the support-library injector above because platform android.app.Fragment
   * instances need their own dispatcher.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjector;

  private final Provider<ValidContract.Presenter> presenter;

  public ValidActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<ValidContract.Presenter> presenter) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.presenter = presenter;
  }

  public static MembersInjector<ValidActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<ValidContract.Presenter> presenter) {
    return new ValidActivity_MembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, presenter);
  }

  @Override
  public void injectMembers(ValidActivity instance) {
    // Superclass fields come first: the two fragment injectors belong to DaggerAppCompatActivity,
    // and then the presenter goes into the field declared by BaseInjectActivity through that
    // class's own setter.
    DaggerAppCompatActivity_MembersInjector
        .injectSupportFragmentInjector(instance, supportFragmentInjector.get());
    DaggerAppCompatActivity_MembersInjector
        .injectFrameworkFragmentInjector(instance, frameworkFragmentInjector.get());
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenter.get());
  }
}
