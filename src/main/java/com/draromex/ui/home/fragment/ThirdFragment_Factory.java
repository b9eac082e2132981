package com.draromex.ui.home.fragment;

import android.support.v4.app.Fragment;

import com.draromex.ui.home.HomeContract;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdFragment_Factory implements Factory<ThirdFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    /**
     * Asked once per get(), so each fragment receives whatever the provider returns right then.
     */
    private final Provider<HomeContract.CartPresenter> cartPresenterProvider;

    public ThirdFragment_Factory(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.CartPresenter> cartPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.cartPresenterProvider = cartPresenterProvider;
    }

    @Override
    public ThirdFragment get() {
        return provideInstance(childFragmentInjectorProvider, cartPresenterProvider);
    }

    public static ThirdFragment provideInstance(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.CartPresenter> cartPresenterProvider) {
        ThirdFragment instance = new ThirdFragment();
        // Child injector before presenter, the same sequence as
        // ThirdFragment_MembersInjector.injectMembers.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        ThirdFragment_MembersInjector.injectMPresenter(instance, cartPresenterProvider.get());
        return instance;
    }

    public static ThirdFragment_Factory create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.CartPresenter> cartPresenterProvider) {
        return new ThirdFragment_Factory(childFragmentInjectorProvider, cartPresenterProvider);
    }

    /**
     * Returns a fragment with neither dependency set by this class.
     */
    public static ThirdFragment newThirdFragment() {
        return new ThirdFragment();
    }
}
