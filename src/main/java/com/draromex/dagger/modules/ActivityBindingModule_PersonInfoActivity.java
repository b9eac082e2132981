/*
 * Declares an activity-scoped subcomponent that injects PersonInfoActivity using PersonInfoModule;
 * its Builder receives the activity, and build() returns an injector for that activity's fields.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.setting.personinfo.PersonInfoActivity;
import com.draromex.ui.setting.personinfo.PersonInfoModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_PersonInfoActivity.PersonInfoActivitySubcomponent.class)
public abstract class ActivityBindingModule_PersonInfoActivity {
  private ActivityBindingModule_PersonInfoActivity() {}

  /**
   * Each injection through a newly built subcomponent gets fresh ActivityScoped instances.
   */
  @ActivityScoped
  @Subcomponent(modules = PersonInfoModule.class)
  public interface PersonInfoActivitySubcomponent extends AndroidInjector<PersonInfoActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PersonInfoActivity> {}
  }
}
