/*
 * Attaches to the installing component a subcomponent that injects ResetFragment instances, which
 * are created through its Builder.
 */
package com.draromex.ui.auth;

import com.draromex.dagger.annotation.FragmentScoped;
import com.draromex.ui.auth.fragment.ResetFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = AuthModule_ForthFragment.ResetFragmentSubcomponent.class)
public abstract class AuthModule_ForthFragment {

  private AuthModule_ForthFragment() {}

  /**
   * Fragment-scoped and listing no modules, so the fragment gets only bindings reachable from the
   * parent component.
   */
  @FragmentScoped
  @Subcomponent
  public interface ResetFragmentSubcomponent extends AndroidInjector<ResetFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ResetFragment> {}
  }
}
