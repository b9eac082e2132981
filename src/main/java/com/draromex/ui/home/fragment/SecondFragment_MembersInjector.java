package com.draromex.ui.home.fragment;

import android.support.v4.app.Fragment;

import com.draromex.ui.home.HomeContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SecondFragment_MembersInjector implements MembersInjector<SecondFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<HomeContract.ClassPresenter> classPresenterProvider;

    public SecondFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.ClassPresenter> classPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.classPresenterProvider = classPresenterProvider;
    }

    public static MembersInjector<SecondFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.ClassPresenter> classPresenterProvider) {
        return new SecondFragment_MembersInjector(
                childFragmentInjectorProvider, classPresenterProvider);
    }

    @Override
    public void injectMembers(SecondFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        // Both providers are queried per call, so injecting twice replaces both fields with fresh
        // results.
        injectMPresenter(instance, classPresenterProvider.get());
    }

    /**
     * A direct field assignment, so mPresenter must be visible in this package. A null value is
     * kept as is.
     */
    public static void injectMPresenter(
            com.draromex.ui.home.fragment.SecondFragment instance,
            HomeContract.ClassPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
