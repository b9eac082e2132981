/*
 * Declares an activity-scoped subcomponent that injects StartActivity using StartModule, created
 * through the Builder once the activity instance is seeded.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.start.StartActivity;
import com.draromex.ui.start.StartModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_StartActivity.StartActivitySubcomponent.class)
public abstract class ActivityBindingModule_StartActivity {
  private ActivityBindingModule_StartActivity() {}

  /**
   * Scoped StartModule bindings are created once per subcomponent, and unscoped ones on every
   * request.
   */
  @ActivityScoped
  @Subcomponent(modules = StartModule.class)
  public interface StartActivitySubcomponent extends AndroidInjector<StartActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StartActivity> {}
  }
}
