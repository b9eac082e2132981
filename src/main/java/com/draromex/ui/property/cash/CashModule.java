/*
 * Empty Dagger module for the cash screen, with no bindings.
 */
package com.draromex.ui.property.cash;

import dagger.Module;

@Module
public abstract class CashModule {
}
