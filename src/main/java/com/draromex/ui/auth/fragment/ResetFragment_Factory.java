/*
 * Builds ResetFragment instances. get passes the stored provider to provideInstance, which
 * constructs the fragment and then sets its child fragment injector through
 * DaggerFragment_MembersInjector, reading the provider on that call. create wraps a provider in a
 * new factory, and newResetFragment constructs a fragment without injection.
 */
package com.draromex.ui.auth.fragment;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetFragment_Factory implements Factory<ResetFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public ResetFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  @Override
  public ResetFragment get() {
    return provideInstance(childFragmentInjectorProvider);
  }

  public static ResetFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    ResetFragment instance = new ResetFragment();
    // The injector is assigned after the constructor has finished, so the constructor cannot
    // depend on it.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    return instance;
  }

  public static ResetFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new ResetFragment_Factory(childFragmentInjectorProvider);
  }

  // No child injector is set here. Members injection has to run on the fragment afterwards.
  public static ResetFragment newResetFragment() {
    return new ResetFragment();
  }
}
