package com.draromex.ui.home.fragment;

import android.support.v4.app.Fragment;

import com.draromex.ui.home.HomeContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<HomeContract.MePresenter> mePresenterProvider;

    public MeFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.MePresenter> mePresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.mePresenterProvider = mePresenterProvider;
    }

    public static MembersInjector<MeFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.MePresenter> mePresenterProvider) {
        return new MeFragment_MembersInjector(childFragmentInjectorProvider, mePresenterProvider);
    }

    @Override
    public void injectMembers(MeFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        // Each call asks both providers again, so repeated injection overwrites the fields.
        injectMPresenter(instance, mePresenterProvider.get());
    }

    /**
     * Writes the field directly, so it must be reachable from this package. A null value is stored
     * unchecked.
     */
    public static void injectMPresenter(
            com.draromex.ui.home.fragment.MeFragment instance,
            HomeContract.MePresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
