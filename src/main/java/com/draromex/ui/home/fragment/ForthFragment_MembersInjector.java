package com.draromex.ui.home.fragment;

import android.support.v4.app.Fragment;

import com.draromex.ui.home.HomeContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ForthFragment_MembersInjector implements MembersInjector<ForthFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<HomeContract.IntelligencePresenter> intelligencePresenterProvider;

    public ForthFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.IntelligencePresenter> intelligencePresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.intelligencePresenterProvider = intelligencePresenterProvider;
    }

    public static MembersInjector<ForthFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.IntelligencePresenter> intelligencePresenterProvider) {
        return new ForthFragment_MembersInjector(
                childFragmentInjectorProvider, intelligencePresenterProvider);
    }

    @Override
    public void injectMembers(ForthFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        // Both providers are asked again on every call, so injecting two fragments calls each
        // provider twice.
        injectMPresenter(instance, intelligencePresenterProvider.get());
    }

    /**
     * Assigns the field directly, so mPresenter must stay visible within this package. There is no
     * null check, and a null argument is stored as given.
     */
    public static void injectMPresenter(
            com.draromex.ui.home.fragment.ForthFragment instance,
            HomeContract.IntelligencePresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
