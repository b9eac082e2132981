/*
 * Sets the child fragment injector on an existing ResetFragment. Every injectMembers call reads
 * the provider and passes the value to DaggerFragment_MembersInjector, which is the same step
 * ResetFragment_Factory.provideInstance performs.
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
public final class ResetFragment_MembersInjector implements MembersInjector<ResetFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public ResetFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  // create only stores the provider. The provider is first used inside injectMembers.
  public static MembersInjector<ResetFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new ResetFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ResetFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
  }
}
