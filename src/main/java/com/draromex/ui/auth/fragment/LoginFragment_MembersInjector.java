/*
 * Sets the child fragment injector on an existing LoginFragment. Every injectMembers call reads
 * the provider and hands the value to DaggerFragment_MembersInjector, which matches the injection
 * step in LoginFragment_Factory.provideInstance.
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
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public LoginFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  // create only stores the provider. The provider is first read when injectMembers is called.
  public static MembersInjector<LoginFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new LoginFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
  }
}
