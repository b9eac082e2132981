/*
 * Attaches to the installing component a subcomponent that injects LoginFragment instances, which
 * are created through its Builder.
 */
package com.draromex.ui.auth;

import com.draromex.dagger.annotation.FragmentScoped;
import com.draromex.ui.auth.fragment.LoginFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = AuthModule_HomeFragment.LoginFragmentSubcomponent.class)
public abstract class AuthModule_HomeFragment {

  private AuthModule_HomeFragment() {}

  /**
   * Fragment-scoped and listing no modules, so the fragment gets only bindings reachable from the
   * parent component.
   */
  @FragmentScoped
  @Subcomponent
  public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginFragment> {}
  }
}
