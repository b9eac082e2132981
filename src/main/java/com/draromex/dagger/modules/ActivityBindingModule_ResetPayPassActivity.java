/*
 * Declares an activity-scoped subcomponent injecting ResetPayPassActivity with
 * ResetPayPassModule's bindings, while the other password screens here use SettingModule.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.setting.password.ResetPayPassActivity;
import com.draromex.ui.setting.password.ResetPayPassModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_ResetPayPassActivity.ResetPayPassActivitySubcomponent.class)
public abstract class ActivityBindingModule_ResetPayPassActivity {
  private ActivityBindingModule_ResetPayPassActivity() {}

  @ActivityScoped
  @Subcomponent(modules = ResetPayPassModule.class)
  public interface ResetPayPassActivitySubcomponent extends AndroidInjector<ResetPayPassActivity> {
    /**
     * create(activity) on this Builder seeds the ResetPayPassActivity and builds, giving the
     * module's providers access to that instance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ResetPayPassActivity> {}
  }
}
