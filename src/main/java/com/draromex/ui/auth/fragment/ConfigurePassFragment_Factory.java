/*
 * Builds ConfigurePassFragment instances. get forwards the stored provider to provideInstance,
 * which constructs the fragment and then sets its child fragment injector through
 * DaggerFragment_MembersInjector, using a value read from the provider at that moment. create
 * wraps a provider in a new factory, while newConfigurePassFragment only constructs the fragment
 * and skips the injection step.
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
public final class ConfigurePassFragment_Factory implements Factory<ConfigurePassFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public ConfigurePassFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  @Override
  public ConfigurePassFragment get() {
    return provideInstance(childFragmentInjectorProvider);
  }

  public static ConfigurePassFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    ConfigurePassFragment instance = new ConfigurePassFragment();
    // The injector is set only after the constructor has returned, so the fragment's constructor
    // cannot rely on it being present.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    return instance;
  }

  public static ConfigurePassFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new ConfigurePassFragment_Factory(childFragmentInjectorProvider);
  }

  // A fragment from here has no child injector until something else injects it, for example
  // ConfigurePassFragment_MembersInjector.
  public static ConfigurePassFragment newConfigurePassFragment() {
    return new ConfigurePassFragment();
  }
}
