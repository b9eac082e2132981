/*
 * Builds ShopClassFragment instances for Dagger. get() delegates to the static provideInstance,
 * which calls the no-arg constructor and then sets the child fragment injector that DaggerFragment
 * holds. create wraps a provider in a new factory. newShopClassFragment skips injection and
 * returns a bare fragment.
 */
package com.draromex.ui.shop.f;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopClassFragment_Factory implements Factory<ShopClassFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public ShopClassFragment_Factory(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    @Override
    public ShopClassFragment get() {
        return provideInstance(childFragmentInjectorProvider);
    }

    public static ShopClassFragment provideInstance(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        ShopClassFragment instance = new ShopClassFragment();
        // The provider's get() runs once per fragment built, so whether fragments share one
        // injector depends on how that provider is scoped.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        return instance;
    }

    public static ShopClassFragment_Factory create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new ShopClassFragment_Factory(childFragmentInjectorProvider);
    }

    public static ShopClassFragment newShopClassFragment() {
        return new ShopClassFragment();
    }
}
