/*
 * Produces ShopCustomerServiceFragment objects for Dagger. provideInstance constructs the fragment
 * and then injects the child fragment injector required by its DaggerFragment base, and get()
 * simply forwards the held provider to it. newShopCustomerServiceFragment returns an uninjected
 * instance, and create is the static way to obtain a factory.
 */
package com.draromex.ui.shop.f;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopCustomerServiceFragment_Factory implements Factory<ShopCustomerServiceFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public ShopCustomerServiceFragment_Factory(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    @Override
    public ShopCustomerServiceFragment get() {
        return provideInstance(childFragmentInjectorProvider);
    }

    public static ShopCustomerServiceFragment provideInstance(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        ShopCustomerServiceFragment instance = new ShopCustomerServiceFragment();
        // Injection happens only after construction, so the constructor itself runs without the
        // child fragment injector being set.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        return instance;
    }

    public static ShopCustomerServiceFragment_Factory create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new ShopCustomerServiceFragment_Factory(childFragmentInjectorProvider);
    }

    public static ShopCustomerServiceFragment newShopCustomerServiceFragment() {
        return new ShopCustomerServiceFragment();
    }
}
