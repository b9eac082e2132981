/*
 * Completes an existing ShopProductsFragment by setting its DaggerFragment child fragment injector
 * from the provider. create hands the injector back typed as
 * MembersInjector<ShopProductsFragment>.
 */
package com.draromex.ui.shop.f;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ShopProductsFragment_MembersInjector implements MembersInjector<ShopProductsFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public ShopProductsFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    public static MembersInjector<ShopProductsFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new ShopProductsFragment_MembersInjector(childFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(ShopProductsFragment instance) {
        // The provider's value is read anew for each call, so injecting twice can leave a
        // different injector in the field.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    }
}
