/*
 * Declares an activity-scoped subcomponent that injects CartActivity using CartModule's bindings,
 * built through a Builder seeded with the CartActivity instance.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.cart.CartActivity;
import com.draromex.ui.cart.CartModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_CartActivity.CartActivitySubcomponent.class)
public abstract class ActivityBindingModule_CartActivity {
  private ActivityBindingModule_CartActivity() {}

  /**
   * ActivityScoped bindings in CartModule are created once per built subcomponent, so each
   * injected CartActivity gets its own.
   */
  @ActivityScoped
  @Subcomponent(modules = CartModule.class)
  public interface CartActivitySubcomponent extends AndroidInjector<CartActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CartActivity> {}
  }
}
