/*
 * Fills the injectable fields of a ShopActivity from seven providers. The constructor and the
 * static create method only store the providers, and nothing is fetched until injectMembers runs.
 * Each call to injectMembers takes one value from every provider, in a fixed order. It sets the
 * two fragment dispatchers through the DaggerAppCompatActivity injector, then the presenter
 * through the BaseInjectActivity injector, then the four shop fragments through the static
 * injectFrag methods. Each call fetches again, so whether two activities share a presenter or
 * fragment depends on how the providers are scoped, not on this class.
 */
package com.draromex.ui.shop;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;
import com.draromex.ui.shop.f.ShopClassFragment;
import com.draromex.ui.shop.f.ShopCustomerServiceFragment;
import com.draromex.ui.shop.f.ShopIndexFragment;
import com.draromex.ui.shop.f.ShopProductsFragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ShopActivity_MembersInjector implements MembersInjector<ShopActivity> {
  /**
   * Supplies the dispatcher for support-library fragments; the next provider serves platform
   * android.app fragments, and both are handed to the activity.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  /**
   * Any ShopContract.Presenter implementation bound in the graph can come from here; this class
   * never names the concrete type.
   */
  private final Provider<ShopContract.Presenter> presenterProvider;

  private final Provider<ShopIndexFragment> indexFragmentProvider;

  private final Provider<ShopProductsFragment> productsFragmentProvider;

  private final Provider<ShopClassFragment> classFragmentProvider;

  private final Provider<ShopCustomerServiceFragment> customerServiceFragmentProvider;

  public ShopActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ShopContract.Presenter> presenterProvider,
      Provider<ShopIndexFragment> indexFragmentProvider,
      Provider<ShopProductsFragment> productsFragmentProvider,
      Provider<ShopClassFragment> classFragmentProvider,
      Provider<ShopCustomerServiceFragment> customerServiceFragmentProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.indexFragmentProvider = indexFragmentProvider;
    this.productsFragmentProvider = productsFragmentProvider;
    this.classFragmentProvider = classFragmentProvider;
    this.customerServiceFragmentProvider = customerServiceFragmentProvider;
  }

  public static MembersInjector<ShopActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ShopContract.Presenter> presenterProvider,
      Provider<ShopIndexFragment> indexFragmentProvider,
      Provider<ShopProductsFragment> productsFragmentProvider,
      Provider<ShopClassFragment> classFragmentProvider,
      Provider<ShopCustomerServiceFragment> customerServiceFragmentProvider) {
    return new ShopActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        presenterProvider,
        indexFragmentProvider,
        productsFragmentProvider,
        classFragmentProvider,
        customerServiceFragmentProvider);
  }

  /**
   * Superclass fields are set before the activity's own fragment fields. A provider that throws
   * stops the sequence and leaves the later fields unset.
   */
  @Override
  public void injectMembers(ShopActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    injectFrag(instance, indexFragmentProvider.get());
    injectFrag1(instance, productsFragmentProvider.get());
    injectFrag2(instance, classFragmentProvider.get());
    injectFrag3(instance, customerServiceFragmentProvider.get());
  }

  /**
   * The four injectFrag methods are static, so one field can be set without building this
   * injector. They write frag through frag3 directly, so ShopActivity must keep those fields
   * visible within this package.
   */
  public static void injectFrag(
      ShopActivity instance, ShopIndexFragment frag) {
    instance.frag = frag;
  }

  public static void injectFrag1(
      ShopActivity instance, ShopProductsFragment frag1) {
    instance.frag1 = frag1;
  }

  public static void injectFrag2(
      ShopActivity instance, ShopClassFragment frag2) {
    instance.frag2 = frag2;
  }

  public static void injectFrag3(
      ShopActivity instance, ShopCustomerServiceFragment frag3) {
    instance.frag3 = frag3;
  }
}
