/*
 * Attaches to the installing component a subcomponent that injects ConfigurePassFragment
 * instances, which are created through its Builder.
 */
package com.draromex.ui.auth;

import com.draromex.dagger.annotation.FragmentScoped;
import com.draromex.ui.auth.fragment.ConfigurePassFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = AuthModule_ThirdFragment.ConfigurePassFragmentSubcomponent.class)
public abstract class AuthModule_ThirdFragment {

  private AuthModule_ThirdFragment() {}

  /**
   * Fragment-scoped and listing no modules, so the fragment gets only bindings reachable from the
   * parent component.
   */
  @FragmentScoped
  @Subcomponent
  public interface ConfigurePassFragmentSubcomponent extends AndroidInjector<ConfigurePassFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ConfigurePassFragment> {}
  }
}
