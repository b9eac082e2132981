/*
 * Declares an activity-scoped subcomponent injecting AddressListActivity from AddressModule; its
 * Builder is seeded with the activity, then build() yields the injector that fills its fields.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.setting.address.AddressListActivity;
import com.draromex.ui.setting.address.AddressModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_AddressListActivity.AddressListActivitySubcomponent.class)
public abstract class ActivityBindingModule_AddressListActivity {
  private ActivityBindingModule_AddressListActivity() {}

  @ActivityScoped
  @Subcomponent(modules = AddressModule.class)
  public interface AddressListActivitySubcomponent extends AndroidInjector<AddressListActivity> {
    /**
     * create(instance) seeds the instance and builds in one call, so AddressModule providers can
     * depend on the activity.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddressListActivity> {}
  }
}
