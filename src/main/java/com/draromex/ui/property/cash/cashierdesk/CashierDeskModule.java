/*
 * Declares a Dagger module for the cashier desk that contributes no bindings.
 */
package com.draromex.ui.property.cash.cashierdesk;

@dagger.Module
public abstract class CashierDeskModule {
}
