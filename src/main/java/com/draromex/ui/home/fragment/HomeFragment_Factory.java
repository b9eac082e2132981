package com.draromex.ui.home.fragment;

import android.support.v4.app.Fragment;

import com.draromex.ui.home.HomeContract;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeFragment_Factory implements Factory<HomeFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    /**
     * Read once per get(), so each fragment receives whatever instance the provider hands out at
     * that moment.
     */
    private final Provider<HomeContract.HomeIndexPresenter> homeIndexPresenterProvider;

    public HomeFragment_Factory(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.HomeIndexPresenter> homeIndexPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.homeIndexPresenterProvider = homeIndexPresenterProvider;
    }

    @Override
    public HomeFragment get() {
        return provideInstance(childFragmentInjectorProvider, homeIndexPresenterProvider);
    }

    public static HomeFragment provideInstance(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.HomeIndexPresenter> homeIndexPresenterProvider) {
        HomeFragment instance = new HomeFragment();
        // Child injector first, presenter second, the same order that
        // HomeFragment_MembersInjector.injectMembers follows.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        HomeFragment_MembersInjector.injectMPresenter(instance, homeIndexPresenterProvider.get());
        return instance;
    }

    public static HomeFragment_Factory create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.HomeIndexPresenter> homeIndexPresenterProvider) {
        return new HomeFragment_Factory(childFragmentInjectorProvider, homeIndexPresenterProvider);
    }

    /**
     * Leaves both fields unset by this class; injection must follow before the fragment relies on
     * them.
     */
    public static HomeFragment newHomeFragment() {
        return new HomeFragment();
    }
}
