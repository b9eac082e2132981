/*
 * Declares an activity-scoped subcomponent that injects SettingActivity with SettingModule's
 * bindings, created through a Builder seeded with the activity.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.setting.SettingActivity;
import com.draromex.ui.setting.SettingModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_SettingActivity.SettingActivitySubcomponent.class)
public abstract class ActivityBindingModule_SettingActivity {
  private ActivityBindingModule_SettingActivity() {}

  /**
   * Other screens install SettingModule in separate subcomponents, so scoped instances here belong
   * to SettingActivity alone.
   */
  @ActivityScoped
  @Subcomponent(modules = SettingModule.class)
  public interface SettingActivitySubcomponent extends AndroidInjector<SettingActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingActivity> {}
  }
}
