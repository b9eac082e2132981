/*
 * Declares an activity-scoped subcomponent injecting ModifyUserActivity from PersonInfoModule; a
 * component installing this module exposes the Builder, which is seeded with the activity and then
 * built.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.setting.personinfo.ModifyUserActivity;
import com.draromex.ui.setting.personinfo.PersonInfoModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_ModifyUserActivity.ModifyUserActivitySubcomponent.class)
public abstract class ActivityBindingModule_ModifyUserActivity {
  private ActivityBindingModule_ModifyUserActivity() {}

  /**
   * This subcomponent carries only ActivityScoped, so a PersonInfoModule binding with another
   * scope fails graph validation.
   */
  @ActivityScoped
  @Subcomponent(modules = PersonInfoModule.class)
  public interface ModifyUserActivitySubcomponent extends AndroidInjector<ModifyUserActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ModifyUserActivity> {}
  }
}
