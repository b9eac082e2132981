/*
 * Empty Dagger module for the product filter screen, with no bindings.
 */
package com.draromex.ui.product.productfilter;

import dagger.Module;

@Module
public abstract class ProductFilterModule {

}
