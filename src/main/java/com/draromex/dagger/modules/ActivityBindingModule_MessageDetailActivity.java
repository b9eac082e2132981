/*
 * Declares an activity-scoped subcomponent that injects MessageDetailActivity with MessageModule's
 * bindings; a parent component installing this module obtains the Builder, seeds the activity and
 * builds.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.message.MessageDetailActivity;
import com.draromex.ui.message.MessageModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_MessageDetailActivity.MessageDetailActivitySubcomponent.class)
public abstract class ActivityBindingModule_MessageDetailActivity {
  private ActivityBindingModule_MessageDetailActivity() {}

  @ActivityScoped
  @Subcomponent(modules = MessageModule.class)
  public interface MessageDetailActivitySubcomponent extends AndroidInjector<MessageDetailActivity> {
    /**
     * create(activity) runs seedInstance and then build, returning the injector whose inject call
     * fills the activity's fields.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MessageDetailActivity> {}
  }
}
