package com.draromex.ui.home.fragment;

import android.support.v4.app.Fragment;

import com.draromex.ui.home.HomeContract;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeFragment_Factory implements Factory<MeFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    /**
     * Queried on every get(), so each fragment gets the provider's current result.
     */
    private final Provider<HomeContract.MePresenter> mePresenterProvider;

    public MeFragment_Factory(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.MePresenter> mePresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.mePresenterProvider = mePresenterProvider;
    }

    @Override
    public MeFragment get() {
        return provideInstance(childFragmentInjectorProvider, mePresenterProvider);
    }

    public static MeFragment provideInstance(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.MePresenter> mePresenterProvider) {
        MeFragment instance = new MeFragment();
        // The order matches MeFragment_MembersInjector.injectMembers: child injector first, then
        // presenter.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        MeFragment_MembersInjector.injectMPresenter(instance, mePresenterProvider.get());
        return instance;
    }

    public static MeFragment_Factory create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.MePresenter> mePresenterProvider) {
        return new MeFragment_Factory(childFragmentInjectorProvider, mePresenterProvider);
    }

    /**
     * No dependency is set here; a MembersInjector has to run before either field is used.
     */
    public static MeFragment newMeFragment() {
        return new MeFragment();
    }
}
