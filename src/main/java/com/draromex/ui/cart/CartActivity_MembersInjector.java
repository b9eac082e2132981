/*
 * Fills the injectable fields of a CartActivity that already exists. The three providers passed to
 * the constructor or to create are stored unchanged. Each injectMembers call asks every provider
 * for one value and writes it through the static injectors of the parent classes. Both fragment
 * dispatchers go in before the presenter. The presenter type is HomeContract.CartPresenter, which
 * links this screen to the cart presenter of the home contract.
 */
package com.draromex.ui.cart;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;
import com.draromex.ui.home.HomeContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CartActivity_MembersInjector implements MembersInjector<CartActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjector;

  private final Provider<HomeContract.CartPresenter> presenter;

  public CartActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<HomeContract.CartPresenter> presenter) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.presenter = presenter;
  }

  /**
   * Static factory that does the same as the constructor and returns the injector typed as
   * MembersInjector<CartActivity>.
   */
  public static MembersInjector<CartActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<HomeContract.CartPresenter> presenter) {
    return new CartActivity_MembersInjector(
        supportFragmentInjector, frameworkFragmentInjector, presenter);
  }

  @Override
  public void injectMembers(CartActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjector.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjector.get());
    // The presenter is written by BaseInjectActivity's injector, so the field it fills is set
    // through that base class's injector and not by code in this class.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenter.get());
  }
}
