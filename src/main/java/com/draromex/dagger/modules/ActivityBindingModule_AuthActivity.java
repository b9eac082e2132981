/*
 * Declares an activity-scoped subcomponent that injects AuthActivity using AuthModule; installing
 * this module in a component exposes the subcomponent's Builder there.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.auth.AuthActivity;
import com.draromex.ui.auth.AuthModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_AuthActivity.AuthActivitySubcomponent.class)
public abstract class ActivityBindingModule_AuthActivity {
  /**
   * Never instantiated; the class only carries the module annotation and the nested subcomponent.
   */
  private ActivityBindingModule_AuthActivity() {}

  @ActivityScoped
  @Subcomponent(modules = AuthModule.class)
  public interface AuthActivitySubcomponent extends AndroidInjector<AuthActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AuthActivity> {}
  }
}
