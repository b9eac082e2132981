/*
 * Declares a Dagger module that attaches a TemplateActivity injector subcomponent to whatever
 * component installs this module.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.template.TemplateActivity;
import com.draromex.ui.template.TemplateModule;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ActivityBindingModule_TemplateActivity.TemplateActivitySubcomponent.class)
public abstract class ActivityBindingModule_TemplateActivity {

  /**
   * The private constructor keeps the holder from being instantiated, because only its nested
   * declarations are used.
   */
  private ActivityBindingModule_TemplateActivity() {}

  /**
   * Activity-scoped, so scoped bindings from TemplateModule exist once per subcomponent instance
   * rather than application-wide.
   */
  @ActivityScoped
  @Subcomponent(modules = TemplateModule.class)
  public interface TemplateActivitySubcomponent extends AndroidInjector<TemplateActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TemplateActivity> {}

  }
}
