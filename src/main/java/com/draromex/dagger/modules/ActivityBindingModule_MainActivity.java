/*
 * Declares an activity-scoped subcomponent that injects HomeActivity using HomeModule's bindings,
 * created through a Builder seeded with the HomeActivity instance.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.home.HomeModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_MainActivity.HomeActivitySubcomponent.class)
public abstract class ActivityBindingModule_MainActivity {
  private ActivityBindingModule_MainActivity() {}

  /**
   * The subcomponent can use the bindings of its parent component as well as those of HomeModule.
   */
  @ActivityScoped
  @Subcomponent(modules = HomeModule.class)
  public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeActivity> {}
  }
}
