/*
 * Sets the child fragment injector on a RegisterFragment that already exists. Each injectMembers
 * call reads the provider and passes the value to DaggerFragment_MembersInjector, the same step
 * RegisterFragment_Factory.provideInstance takes after construction.
 */
package com.draromex.ui.auth.fragment;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public RegisterFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  // create only holds on to the provider. The provider is read once per injectMembers call.
  public static MembersInjector<RegisterFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new RegisterFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
  }
}
