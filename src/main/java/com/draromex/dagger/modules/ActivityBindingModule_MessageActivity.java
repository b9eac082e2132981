/*
 * Declares an activity-scoped subcomponent injecting MessageActivity from MessageModule, built
 * through a Builder that takes the MessageActivity instance.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.message.MessageActivity;
import com.draromex.ui.message.MessageModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_MessageActivity.MessageActivitySubcomponent.class)
public abstract class ActivityBindingModule_MessageActivity {
  private ActivityBindingModule_MessageActivity() {}

  /**
   * MessageDetailActivity also uses MessageModule, but through its own subcomponent, so scoped
   * instances are not shared between the two.
   */
  @ActivityScoped
  @Subcomponent(modules = MessageModule.class)
  public interface MessageActivitySubcomponent extends AndroidInjector<MessageActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MessageActivity> {}
  }
}
