/*
 * Registers a fragment-scoped subcomponent for ShopProductsFragment. Dagger uses the nested
 * Builder to create that fragment's injector.
 */
package com.draromex.ui.shop;

import com.draromex.dagger.annotation.FragmentScoped;
import com.draromex.ui.shop.f.ShopProductsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
(subcomponents = com.draromex.ui.shop.ShopModule_ProductsFragment.ShopProductsFragmentSubcomponent.class)
public abstract class ShopModule_ProductsFragment {

  // Only the annotations matter, so the constructor is private and no instance is made.
  private ShopModule_ProductsFragment() {}

  @FragmentScoped
  @Subcomponent
  public interface ShopProductsFragmentSubcomponent extends AndroidInjector<ShopProductsFragment> {

    /**
     * The builder receives the fragment being injected and builds a subcomponent scoped to it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ShopProductsFragment> {}
  }
}
