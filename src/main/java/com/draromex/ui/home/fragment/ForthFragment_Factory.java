package com.draromex.ui.home.fragment;

import android.support.v4.app.Fragment;

import com.draromex.ui.home.HomeContract;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForthFragment_Factory implements Factory<ForthFragment> {
    /**
     * Each get() asks this provider again, so every new fragment receives whatever it returns at
     * that moment.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<HomeContract.IntelligencePresenter> intelligencePresenterProvider;

    public ForthFragment_Factory(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.IntelligencePresenter> intelligencePresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.intelligencePresenterProvider = intelligencePresenterProvider;
    }

    @Override
    public ForthFragment get() {
        return provideInstance(childFragmentInjectorProvider, intelligencePresenterProvider);
    }

    public static ForthFragment provideInstance(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.IntelligencePresenter> intelligencePresenterProvider) {
        ForthFragment instance = new ForthFragment();
        // The DaggerFragment member is set before the presenter, the same order
        // ForthFragment_MembersInjector.injectMembers uses. Three calls to get() mean three calls
        // to each provider.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        ForthFragment_MembersInjector.injectMPresenter(instance, intelligencePresenterProvider.get());
        return instance;
    }

    public static ForthFragment_Factory create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.IntelligencePresenter> intelligencePresenterProvider) {
        return new ForthFragment_Factory(
                childFragmentInjectorProvider, intelligencePresenterProvider);
    }

    /**
     * Skips injection; a caller must run a MembersInjector afterwards or neither field is set by
     * this class.
     */
    public static ForthFragment newForthFragment() {
        return new ForthFragment();
    }
}
