/*
 * Sets the DaggerFragment child fragment injector on a ShopCustomerServiceFragment that already
 * exists. Each injectMembers call reads childFragmentInjectorProvider again and forwards the
 * result to DaggerFragment_MembersInjector.
 */
package com.draromex.ui.shop.f;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ShopCustomerServiceFragment_MembersInjector implements MembersInjector<ShopCustomerServiceFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public ShopCustomerServiceFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    public static MembersInjector<ShopCustomerServiceFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new ShopCustomerServiceFragment_MembersInjector(childFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(ShopCustomerServiceFragment instance) {
        // If the provider is null, this get() throws, because the constructor stores it without
        // any check.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    }
}
