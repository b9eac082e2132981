/*
 * Declares an activity-scoped subcomponent that injects ProductFilterActivity from
 * ProductFilterModule; a parent component holding this module gets the Builder, seeds the activity
 * and builds the injector.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.product.productfilter.ProductFilterActivity;
import com.draromex.ui.product.productfilter.ProductFilterModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_ProductFilterActivity.ProductFilterActivitySubcomponent.class)
public abstract class ActivityBindingModule_ProductFilterActivity {
  private ActivityBindingModule_ProductFilterActivity() {}

  /**
   * ActivityScoped bindings in ProductFilterModule live once per built subcomponent, not for the
   * whole app.
   */
  @ActivityScoped
  @Subcomponent(modules = ProductFilterModule.class)
  public interface ProductFilterActivitySubcomponent extends AndroidInjector<ProductFilterActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProductFilterActivity> {}
  }
}
