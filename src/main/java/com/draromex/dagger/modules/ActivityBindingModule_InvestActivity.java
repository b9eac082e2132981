/*
 * Declares an activity-scoped subcomponent injecting InvestActivity with InvestModule's bindings;
 * unscoped bindings come fresh on each request, ActivityScoped ones once per subcomponent.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.property.cash.invest.InvestActivity;
import com.draromex.ui.property.cash.invest.InvestModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_InvestActivity.InvestActivitySubcomponent.class)
public abstract class ActivityBindingModule_InvestActivity {
  private ActivityBindingModule_InvestActivity() {}

  @ActivityScoped
  @Subcomponent(modules = InvestModule.class)
  public interface InvestActivitySubcomponent extends AndroidInjector<InvestActivity> {
    /**
     * Seeding through this Builder makes the InvestActivity instance available to InvestModule
     * providers.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InvestActivity> {}
  }
}
