/*
 * Declares an activity-scoped subcomponent injecting ShopActivity from ShopModule; the nested
 * Builder takes the ShopActivity instance and builds its injector.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.shop.ShopActivity;
import com.draromex.ui.shop.ShopModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_ShopActivity.ShopActivitySubcomponent.class)
public abstract class ActivityBindingModule_ShopActivity {
  /**
   * Not meant to be constructed; Dagger reads only its annotations and nested types.
   */
  private ActivityBindingModule_ShopActivity() {}

  @ActivityScoped
  @Subcomponent(modules = ShopModule.class)
  public interface ShopActivitySubcomponent extends AndroidInjector<ShopActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ShopActivity> {}
  }
}
