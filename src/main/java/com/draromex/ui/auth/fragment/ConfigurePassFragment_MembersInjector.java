/*
 * Sets the child fragment injector on a ConfigurePassFragment that was constructed elsewhere. Each
 * injectMembers call reads the provider again and passes the value to
 * DaggerFragment_MembersInjector. This is the same member step that
 * ConfigurePassFragment_Factory.provideInstance applies to a fragment it has just constructed.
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
public final class ConfigurePassFragment_MembersInjector implements MembersInjector<ConfigurePassFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public ConfigurePassFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  // create only wraps the provider. Nothing is read from the provider until injectMembers runs.
  public static MembersInjector<ConfigurePassFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new ConfigurePassFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ConfigurePassFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
  }
}
