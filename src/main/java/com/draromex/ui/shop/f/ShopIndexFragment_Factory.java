/*
 * Creates ShopIndexFragment instances for Dagger by constructing each fragment and then injecting
 * the child fragment injector of its DaggerFragment base. get() forwards to provideInstance.
 * create builds a factory around a provider. newShopIndexFragment returns a fragment with no
 * injection done.
 */
package com.draromex.ui.shop.f;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopIndexFragment_Factory implements Factory<ShopIndexFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public ShopIndexFragment_Factory(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    @Override
    public ShopIndexFragment get() {
        return provideInstance(childFragmentInjectorProvider);
    }

    public static ShopIndexFragment provideInstance(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        ShopIndexFragment instance = new ShopIndexFragment();
        // This step is the only member injection done here, since the fragment's own type adds no
        // members to inject.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        return instance;
    }

    public static ShopIndexFragment_Factory create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new ShopIndexFragment_Factory(childFragmentInjectorProvider);
    }

    public static ShopIndexFragment newShopIndexFragment() {
        return new ShopIndexFragment();
    }
}
