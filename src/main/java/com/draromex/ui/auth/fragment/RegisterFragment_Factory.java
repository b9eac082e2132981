/*
 * Builds RegisterFragment instances. get delegates to provideInstance, which constructs the
 * fragment and then sets its child fragment injector through DaggerFragment_MembersInjector, with
 * a value taken from the provider on each call. create wraps a provider in a new factory, while
 * newRegisterFragment only constructs the fragment and leaves out the injection.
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
public final class RegisterFragment_Factory implements Factory<RegisterFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public RegisterFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  @Override
  public RegisterFragment get() {
    return provideInstance(childFragmentInjectorProvider);
  }

  public static RegisterFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    RegisterFragment instance = new RegisterFragment();
    // Injection runs after construction, so the constructor itself cannot use the child injector.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    return instance;
  }

  public static RegisterFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new RegisterFragment_Factory(childFragmentInjectorProvider);
  }

  // The returned fragment has no child injector until members injection runs on it.
  public static RegisterFragment newRegisterFragment() {
    return new RegisterFragment();
  }
}
