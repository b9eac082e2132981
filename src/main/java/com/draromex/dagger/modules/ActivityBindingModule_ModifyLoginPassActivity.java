/*
 * Declares an activity-scoped subcomponent that injects ModifyLoginPassActivity using
 * SettingModule's bindings, created through the nested Builder seeded with the activity instance.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.setting.SettingModule;
import com.draromex.ui.setting.password.ModifyLoginPassActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_ModifyLoginPassActivity.ModifyLoginPassActivitySubcomponent.class)
public abstract class ActivityBindingModule_ModifyLoginPassActivity {
  private ActivityBindingModule_ModifyLoginPassActivity() {}

  @ActivityScoped
  @Subcomponent(modules = SettingModule.class)
  public interface ModifyLoginPassActivitySubcomponent extends AndroidInjector<ModifyLoginPassActivity> {
    /**
     * The seeded activity becomes a binding inside the subcomponent; seedInstance has to run
     * before build, and create() does both in that order.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ModifyLoginPassActivity> {}
  }
}
