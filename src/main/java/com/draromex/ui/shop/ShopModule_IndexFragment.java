/*
 * Module that registers a fragment-scoped subcomponent which injects ShopIndexFragment. Its
 * Builder takes the fragment instance and produces the injector.
 */
package com.draromex.ui.shop;

import com.draromex.dagger.annotation.FragmentScoped;
import com.draromex.ui.shop.f.ShopIndexFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ShopModule_IndexFragment.ShopIndexFragmentSubcomponent.class)
public abstract class ShopModule_IndexFragment {

  /**
   * The private constructor stops instantiation, because the class only holds annotations.
   */
  private ShopModule_IndexFragment() {}

  @FragmentScoped
  @Subcomponent
  public interface ShopIndexFragmentSubcomponent extends AndroidInjector<ShopIndexFragment> {

    /**
     * The builder binds the fragment instance before the subcomponent injects it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ShopIndexFragment> {}
  }
}
