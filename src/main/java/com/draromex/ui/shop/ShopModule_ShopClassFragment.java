/*
 * Registers a fragment-scoped subcomponent for ShopClassFragment. The nested Builder takes the
 * fragment and yields the AndroidInjector that fills its fields.
 */
package com.draromex.ui.shop;

import com.draromex.dagger.annotation.FragmentScoped;
import com.draromex.ui.shop.f.ShopClassFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
(subcomponents = com.draromex.ui.shop.ShopModule_ShopClassFragment.ShopClassFragmentSubcomponent.class)
public abstract class ShopModule_ShopClassFragment {

  // Private because the class only carries module metadata and is never created.
  private ShopModule_ShopClassFragment() {}

  @FragmentScoped
  @Subcomponent
  public interface ShopClassFragmentSubcomponent extends AndroidInjector<ShopClassFragment> {

    /**
     * Seeds the subcomponent with the ShopClassFragment instance, so its bindings can depend on
     * it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ShopClassFragment> {}
  }
}
