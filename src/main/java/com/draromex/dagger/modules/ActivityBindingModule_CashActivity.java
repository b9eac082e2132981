/*
 * Declares an activity-scoped subcomponent injecting CashActivity from CashModule; a parent
 * component holding this module creates it through the nested Builder.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.property.cash.CashActivity;
import com.draromex.ui.property.cash.CashModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_CashActivity.CashActivitySubcomponent.class)
public abstract class ActivityBindingModule_CashActivity {
  private ActivityBindingModule_CashActivity() {}

  @ActivityScoped
  @Subcomponent(modules = CashModule.class)
  public interface CashActivitySubcomponent extends AndroidInjector<CashActivity> {
    /**
     * The seeded CashActivity is itself injectable inside the subcomponent, so CashModule
     * providers can depend on it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CashActivity> {}
  }
}
