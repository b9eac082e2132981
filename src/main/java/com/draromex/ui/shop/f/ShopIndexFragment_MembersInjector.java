/*
 * Injects a ShopIndexFragment built elsewhere by passing the provider's current child fragment
 * injector to the DaggerFragment setter. create exposes the injector as a plain MembersInjector.
 */
package com.draromex.ui.shop.f;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ShopIndexFragment_MembersInjector implements MembersInjector<ShopIndexFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public ShopIndexFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    public static MembersInjector<ShopIndexFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new ShopIndexFragment_MembersInjector(childFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(ShopIndexFragment instance) {
        // The provider is queried per call, not in the constructor, so a provider that yields new
        // values gives each instance its own injector.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    }
}
