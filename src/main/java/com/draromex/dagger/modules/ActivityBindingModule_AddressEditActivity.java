/*
 * Declares an activity-scoped subcomponent injecting AddressEditActivity from AddressModule; the
 * parent component gets the Builder, which takes the activity instance and builds an injector for
 * its fields.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.setting.address.AddressEditActivity;
import com.draromex.ui.setting.address.AddressModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_AddressEditActivity.AddressEditActivitySubcomponent.class)
public abstract class ActivityBindingModule_AddressEditActivity {
  private ActivityBindingModule_AddressEditActivity() {}

  /**
   * Each built subcomponent holds its own ActivityScoped instances, separate from those of
   * AddressListActivity, which uses the same module.
   */
  @ActivityScoped
  @Subcomponent(modules = AddressModule.class)
  public interface AddressEditActivitySubcomponent extends AndroidInjector<AddressEditActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddressEditActivity> {}
  }
}
