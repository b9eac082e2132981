/*
 * Declares a Dagger module that attaches an UpdateScene injector subcomponent to whatever
 * component installs this module.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.update.UpdateModule;
import com.draromex.ui.update.UpdateScene;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ActivityBindingModule_UpdateScene.UpdateSceneSubcomponent.class)
public abstract class ActivityBindingModule_UpdateScene {

  private ActivityBindingModule_UpdateScene() {}

  /**
   * Activity-scoped, so scoped bindings from UpdateModule live once per subcomponent instance, and
   * the Builder below creates that instance.
   */
  @ActivityScoped
  @Subcomponent(modules = UpdateModule.class)
  public interface UpdateSceneSubcomponent extends AndroidInjector<UpdateScene> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UpdateScene> {}

  }
}
