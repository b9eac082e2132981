package com.draromex.ui.home.fragment;

import android.support.v4.app.Fragment;

import com.draromex.ui.home.HomeContract;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecondFragment_Factory implements Factory<SecondFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    /**
     * Called anew for each get(), so every fragment receives the provider's result at that moment.
     */
    private final Provider<HomeContract.ClassPresenter> classPresenterProvider;

    public SecondFragment_Factory(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.ClassPresenter> classPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.classPresenterProvider = classPresenterProvider;
    }

    @Override
    public SecondFragment get() {
        return provideInstance(childFragmentInjectorProvider, classPresenterProvider);
    }

    public static SecondFragment provideInstance(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.ClassPresenter> classPresenterProvider) {
        SecondFragment instance = new SecondFragment();
        // Set before the presenter, in the order SecondFragment_MembersInjector.injectMembers also
        // uses.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        SecondFragment_MembersInjector.injectMPresenter(instance, classPresenterProvider.get());
        return instance;
    }

    public static SecondFragment_Factory create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<HomeContract.ClassPresenter> classPresenterProvider) {
        return new SecondFragment_Factory(childFragmentInjectorProvider, classPresenterProvider);
    }

    /**
     * Both fields stay unset by this class until a MembersInjector is applied.
     */
    public static SecondFragment newSecondFragment() {
        return new SecondFragment();
    }
}
