/*
 * Declares a Dagger module for investing that contributes no bindings.
 */
package com.draromex.ui.property.cash.invest;

@dagger.Module
public abstract class InvestModule {
}
