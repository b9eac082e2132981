/*
 * Fills the injected fields of an existing ProductFilterActivity from three providers: the support
 * and framework fragment dispatching injectors that DaggerAppCompatActivity uses for its child
 * fragments, and the filter screen's presenter. The constructor and create only store the
 * providers. Nothing is resolved until injectMembers runs. It then calls get on each provider once
 * per injection and passes the result to the static setter of the class that declares that field.
 */
package com.draromex.ui.product.productfilter;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * The providers are held, not their values, so each injection gets whatever the binding's scope
 * yields at that moment.
 */
public final class ProductFilterActivity_MembersInjector implements MembersInjector<ProductFilterActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ProductFilterContract.Presenter> presenterProvider;

  public ProductFilterActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<ProductFilterContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductFilterActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<ProductFilterContract.Presenter> presenterProvider) {
    return new ProductFilterActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ProductFilterActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The presenter field is set through BaseInjectActivity_MembersInjector, the helper for the
    // class that declares it, after both fragment injectors.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
