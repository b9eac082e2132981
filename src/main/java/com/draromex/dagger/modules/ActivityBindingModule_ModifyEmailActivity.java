/*
 * Declares an activity-scoped subcomponent injecting ModifyEmailActivity from PersonInfoModule;
 * the Builder takes the activity instance and build() returns its injector.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.setting.personinfo.ModifyEmailActivity;
import com.draromex.ui.setting.personinfo.PersonInfoModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_ModifyEmailActivity.ModifyEmailActivitySubcomponent.class)
public abstract class ActivityBindingModule_ModifyEmailActivity {
  private ActivityBindingModule_ModifyEmailActivity() {}

  /**
   * PersonInfoModule backs several screens, each through its own subcomponent, so ActivityScoped
   * instances here last only as long as this one injector.
   */
  @ActivityScoped
  @Subcomponent(modules = PersonInfoModule.class)
  public interface ModifyEmailActivitySubcomponent extends AndroidInjector<ModifyEmailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ModifyEmailActivity> {}
  }
}
