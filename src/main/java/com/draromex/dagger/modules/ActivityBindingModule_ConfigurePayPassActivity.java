/*
 * Declares an activity-scoped subcomponent injecting ConfigurePayPassActivity from SettingModule;
 * its Builder is seeded with the activity, then build() returns the injector.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.setting.SettingModule;
import com.draromex.ui.setting.password.ConfigurePayPassActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_ConfigurePayPassActivity.ConfigurePayPassActivitySubcomponent.class)
public abstract class ActivityBindingModule_ConfigurePayPassActivity {
  private ActivityBindingModule_ConfigurePayPassActivity() {}

  /**
   * SettingModule is reused by several screens; this separate subcomponent keeps
   * ConfigurePayPassActivity's scoped instances to itself.
   */
  @ActivityScoped
  @Subcomponent(modules = SettingModule.class)
  public interface ConfigurePayPassActivitySubcomponent extends AndroidInjector<ConfigurePayPassActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ConfigurePayPassActivity> {}
  }
}
