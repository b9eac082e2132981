package com.draromex.ui.home.fragment;

import android.support.v4.app.Fragment;

import com.draromex.ui.home.HomeContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<HomeContract.HomeIndexPresenter> homeIndexPresenterProvider;

    public HomeFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.HomeIndexPresenter> homeIndexPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.homeIndexPresenterProvider = homeIndexPresenterProvider;
    }

    public static MembersInjector<HomeFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.HomeIndexPresenter> homeIndexPresenterProvider) {
        return new HomeFragment_MembersInjector(
                childFragmentInjectorProvider, homeIndexPresenterProvider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        // Both providers are queried on each call; injecting the same fragment twice replaces both
        // fields with fresh results.
        injectMPresenter(instance, homeIndexPresenterProvider.get());
    }

    /**
     * A plain field write, so mPresenter cannot be private to HomeFragment. A null presenter is
     * stored without complaint.
     */
    public static void injectMPresenter(
            com.draromex.ui.home.fragment.HomeFragment instance,
            HomeContract.HomeIndexPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
