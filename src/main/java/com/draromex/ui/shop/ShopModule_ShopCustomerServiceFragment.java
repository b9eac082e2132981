/*
 * Registers a fragment-scoped subcomponent for ShopCustomerServiceFragment. Dagger uses the nested
 * Builder to create the injector for each fragment instance and fill its fields.
 */
package com.draromex.ui.shop;

import com.draromex.dagger.annotation.FragmentScoped;
import com.draromex.ui.shop.f.ShopCustomerServiceFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module
(subcomponents = com.draromex.ui.shop.ShopModule_ShopCustomerServiceFragment.ShopCustomerServiceFragmentSubcomponent.class)
public abstract class ShopModule_ShopCustomerServiceFragment {

  // A private constructor, since this class exists only to carry annotations.
  private ShopModule_ShopCustomerServiceFragment() {}

  @FragmentScoped
  @Subcomponent
  public interface ShopCustomerServiceFragmentSubcomponent extends AndroidInjector<ShopCustomerServiceFragment> {

    /**
     * The builder binds the fragment instance into the subcomponent, and FragmentScoped bindings
     * then live as long as that fragment.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ShopCustomerServiceFragment> {}
  }
}
