/*
 * Attaches to the installing component a subcomponent that injects RegisterFragment instances,
 * which are created through its Builder.
 */
package com.draromex.ui.auth;

import com.draromex.dagger.annotation.FragmentScoped;
import com.draromex.ui.auth.fragment.RegisterFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = AuthModule_SecondFragment.RegisterFragmentSubcomponent.class)
public abstract class AuthModule_SecondFragment {

  private AuthModule_SecondFragment() {}

  /**
   * Fragment-scoped and listing no modules, so the fragment gets only bindings reachable from the
   * parent component.
   */
  @FragmentScoped
  @Subcomponent
  public interface RegisterFragmentSubcomponent extends AndroidInjector<RegisterFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegisterFragment> {}
  }
}
