/*
 * Builds ShopProductsFragment objects for Dagger. provideInstance calls the constructor and then
 * writes the child fragment injector into the DaggerFragment base, and get() uses that same path
 * with the stored provider. create returns a new factory, while newShopProductsFragment returns a
 * fragment with nothing injected.
 */
package com.draromex.ui.shop.f;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopProductsFragment_Factory implements Factory<ShopProductsFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public ShopProductsFragment_Factory(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    @Override
    public ShopProductsFragment get() {
        return provideInstance(childFragmentInjectorProvider);
    }

    public static ShopProductsFragment provideInstance(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        ShopProductsFragment instance = new ShopProductsFragment();
        // The provider value is fetched here, once for each fragment, not when the factory is
        // built.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        return instance;
    }

    public static ShopProductsFragment_Factory create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new ShopProductsFragment_Factory(childFragmentInjectorProvider);
    }

    public static ShopProductsFragment newShopProductsFragment() {
        return new ShopProductsFragment();
    }
}
