package com.draromex.ui.home.fragment;

import android.support.v4.app.Fragment;

import com.draromex.ui.home.HomeContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ThirdFragment_MembersInjector implements MembersInjector<ThirdFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<HomeContract.CartPresenter> cartPresenterProvider;

    public ThirdFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.CartPresenter> cartPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.cartPresenterProvider = cartPresenterProvider;
    }

    public static MembersInjector<ThirdFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.CartPresenter> cartPresenterProvider) {
        return new ThirdFragment_MembersInjector(
                childFragmentInjectorProvider, cartPresenterProvider);
    }

    @Override
    public void injectMembers(ThirdFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        // Both providers are called on every injection, so repeated calls overwrite the fields.
        injectMPresenter(instance, cartPresenterProvider.get());
    }

    /**
     * Assigns the field directly, so it must be reachable from this package. A null presenter is
     * stored unchecked.
     */
    public static void injectMPresenter(
            com.draromex.ui.home.fragment.ThirdFragment instance,
            HomeContract.CartPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
