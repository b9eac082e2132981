/*
 * Fills the child fragment injector of a ShopClassFragment that was built by its constructor.
 * create returns the injector typed only as MembersInjector. injectMembers passes the provider's
 * current value to the DaggerFragment setter.
 */
package com.draromex.ui.shop.f;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ShopClassFragment_MembersInjector implements MembersInjector<ShopClassFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public ShopClassFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    public static MembersInjector<ShopClassFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new ShopClassFragment_MembersInjector(childFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(ShopClassFragment instance) {
        // The setter assigns the field, so a second call on the same instance replaces the
        // injector with whatever the provider returns then.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    }
}
