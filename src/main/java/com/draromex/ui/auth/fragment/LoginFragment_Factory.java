/*
 * Builds LoginFragment instances. get passes the stored provider to provideInstance, which
 * constructs the fragment and then sets its child fragment injector through
 * DaggerFragment_MembersInjector, using a value read from the provider on that call. create wraps
 * a provider in a new factory, and newLoginFragment constructs a fragment with no injection.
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
public final class LoginFragment_Factory implements Factory<LoginFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public LoginFragment_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  @Override
  public LoginFragment get() {
    return provideInstance(childFragmentInjectorProvider);
  }

  public static LoginFragment provideInstance(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    LoginFragment instance = new LoginFragment();
    // Construction comes first and injection second, so the injector is not yet available while
    // the constructor runs.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    return instance;
  }

  public static LoginFragment_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new LoginFragment_Factory(childFragmentInjectorProvider);
  }

  // The child injector is left unset here. A later members injection has to supply it.
  public static LoginFragment newLoginFragment() {
    return new LoginFragment();
  }
}
