/*
 * Declares an ActivityScoped subcomponent that injects CashierDesk with CashierDeskModule's
 * bindings; its Builder takes the CashierDesk instance and builds the injector.
 */
package com.draromex.dagger.modules;

import com.draromex.dagger.annotation.ActivityScoped;
import com.draromex.ui.property.cash.cashierdesk.CashierDesk;
import com.draromex.ui.property.cash.cashierdesk.CashierDeskModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ActivityBindingModule_CashierDesk.CashierDeskSubcomponent.class)
public abstract class ActivityBindingModule_CashierDesk {
  private ActivityBindingModule_CashierDesk() {}

  /**
   * Scoped bindings in CashierDeskModule must use ActivityScoped, since a binding with any other
   * scope fails graph validation here.
   */
  @ActivityScoped
  @Subcomponent(modules = CashierDeskModule.class)
  public interface CashierDeskSubcomponent extends AndroidInjector<CashierDesk> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CashierDesk> {}
  }
}
