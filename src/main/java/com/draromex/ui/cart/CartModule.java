/*
 * Declares a module for the cart screen that binds nothing.
 */
package com.draromex.ui.cart;

@dagger.Module
public abstract class CartModule {
}
