/*
 * Fills a HomeActivity's injectable fields. The two fragment dispatchers and the presenter are set
 * through the parent-class injectors, then five fragment instances go into the fields frag through
 * frag4. The eight providers arrive through the constructor or the static create and are kept as
 * given. injectMembers asks each provider for a value once per call. Each static injectFrag method
 * assigns one field directly, so a single fragment can be set without running the whole sequence.
 * Base-class fields are written before the activity's own.
 */
package com.draromex.ui.home;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;
import com.draromex.ui.home.fragment.ForthFragment;
import com.draromex.ui.home.fragment.HomeFragment;
import com.draromex.ui.home.fragment.MeFragment;
import com.draromex.ui.home.fragment.SecondFragment;
import com.draromex.ui.home.fragment.ThirdFragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjector;

  /**
   * Unlike the cart injector, which takes a CartPresenter, this one takes the plain
   * HomeContract.Presenter.
   */
  private final Provider<HomeContract.Presenter> presenter;

  private final Provider<HomeFragment> homeFragment;

  private final Provider<SecondFragment> secondFragment;

  private final Provider<ThirdFragment> thirdFragment;

  private final Provider<ForthFragment> forthFragment;

  private final Provider<MeFragment> meFragment;

  public HomeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<HomeContract.Presenter> presenter,
      Provider<HomeFragment> homeFragment,
      Provider<SecondFragment> secondFragment,
      Provider<ThirdFragment> thirdFragment,
      Provider<ForthFragment> forthFragment,
      Provider<MeFragment> meFragment) {
    this.supportFragmentInjector = supportFragmentInjector;
    this.frameworkFragmentInjector = frameworkFragmentInjector;
    this.presenter = presenter;
    this.homeFragment = homeFragment;
    this.secondFragment = secondFragment;
    this.thirdFragment = thirdFragment;
    this.forthFragment = forthFragment;
    this.meFragment = meFragment;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjector,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
      Provider<HomeContract.Presenter> presenter,
      Provider<HomeFragment> homeFragment,
      Provider<SecondFragment> secondFragment,
      Provider<ThirdFragment> thirdFragment,
      Provider<ForthFragment> forthFragment,
      Provider<MeFragment> meFragment) {
    return new HomeActivity_MembersInjector(
        supportFragmentInjector,
        frameworkFragmentInjector,
        presenter,
        homeFragment,
        secondFragment,
        thirdFragment,
        forthFragment,
        meFragment);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjector.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjector.get());
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenter.get());
    // The fragments map by position: HomeFragment to frag, SecondFragment to frag1, ThirdFragment
    // to frag2, ForthFragment to frag3 and MeFragment to frag4. Swapping a provider or a call here
    // puts a fragment into another field, or fails to compile if the types differ.
    injectFrag(instance, homeFragment.get());
    injectFrag1(instance, secondFragment.get());
    injectFrag2(instance, thirdFragment.get());
    injectFrag3(instance, forthFragment.get());
    injectFrag4(instance, meFragment.get());
  }

  /**
   * Assigns the field directly, so frag through frag4 must be non-private in HomeActivity, which
   * is reachable because this class shares its package.
   */
  public static void injectFrag(HomeActivity instance, HomeFragment frag) {
    instance.frag = frag;
  }

  public static void injectFrag1(HomeActivity instance, SecondFragment frag1) {
    instance.frag1 = frag1;
  }

  public static void injectFrag2(HomeActivity instance, ThirdFragment frag2) {
    instance.frag2 = frag2;
  }

  public static void injectFrag3(HomeActivity instance, ForthFragment frag3) {
    instance.frag3 = frag3;
  }

  public static void injectFrag4(HomeActivity instance, MeFragment frag4) {
    instance.frag4 = frag4;
  }
}
