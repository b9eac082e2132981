/*
 * Declares an activity-scoped subcomponent that injects ModifyPhoneActivity with
 * PersonInfoModule's bindings; it covers only ModifyPhoneActivity, while ModifyEmailActivity has a
 * subcomponent of its own.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.setting.personinfo.ModifyPhoneActivity;
import com.draromex.ui.setting.personinfo.PersonInfoModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_ModifyPhoneOrEmailActivity.ModifyPhoneActivitySubcomponent.class)
public abstract class ActivityBindingModule_ModifyPhoneOrEmailActivity {
  private ActivityBindingModule_ModifyPhoneOrEmailActivity() {}

  /**
   * Scoped instances from PersonInfoModule are created once for each built subcomponent.
   */
  @ActivityScoped
  @Subcomponent(modules = PersonInfoModule.class)
  public interface ModifyPhoneActivitySubcomponent extends AndroidInjector<ModifyPhoneActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ModifyPhoneActivity> {}
  }
}
