/*
 * Declares an activity-scoped subcomponent injecting ProductDetailsActivity with
 * ProductDetailsModule's bindings, built through a Builder seeded with the activity instance.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.product.ProductDetailsActivity;
import com.draromex.ui.product.ProductDetailsModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_ProductDetails.ProductDetailsActivitySubcomponent.class)
public abstract class ActivityBindingModule_ProductDetails {
  private ActivityBindingModule_ProductDetails() {}

  /**
   * Besides ProductDetailsModule, the subcomponent can use each binding of the component that
   * installs this module.
   */
  @ActivityScoped
  @Subcomponent(modules = ProductDetailsModule.class)
  public interface ProductDetailsActivitySubcomponent extends AndroidInjector<ProductDetailsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProductDetailsActivity> {}
  }
}
