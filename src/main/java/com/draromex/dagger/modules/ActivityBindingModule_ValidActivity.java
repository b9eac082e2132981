/*
 * Declares a Dagger module that attaches a ValidActivity injector subcomponent to whatever
 * component installs this module.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.valid.ValidActivity;
import com.draromex.ui.valid.ValidModule;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ActivityBindingModule_ValidActivity.ValidActivitySubcomponent.class)
public abstract class ActivityBindingModule_ValidActivity {

  private ActivityBindingModule_ValidActivity() {}

  /**
   * Activity-scoped, so scoped bindings from ValidModule live once per subcomponent instance, and
   * the Builder below creates that instance.
   */
  @ActivityScoped
  @Subcomponent(modules = ValidModule.class)
  public interface ValidActivitySubcomponent extends AndroidInjector<ValidActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ValidActivity> {}

  }
}
