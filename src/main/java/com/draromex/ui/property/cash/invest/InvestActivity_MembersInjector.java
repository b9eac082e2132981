/*
 * Supplies an already created InvestActivity with its dependencies. The activity receives the
 * support-library fragment injector, the framework fragment injector and an
 * InvestContract.Presenter, each taken from its provider when injectMembers runs. The fragment
 * injectors go through DaggerAppCompatActivity's injector, and the presenter through
 * BaseInjectActivity_MembersInjector.
 */
package com.draromex.ui.property.cash.invest;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class InvestActivity_MembersInjector implements MembersInjector<InvestActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    /**
     * Fully qualified because the support-library Fragment already takes the short name through
     * the import.
     */
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
    /**
     * The presenter is typed as the contract's abstract Presenter, so whatever the provider binds
     * is what the activity gets.
     */
    private final Provider<InvestContract.Presenter> presenterProvider;

    public InvestActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<InvestContract.Presenter> presenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<InvestActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<InvestContract.Presenter> presenterProvider) {
        return new InvestActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
    }

    @Override
    public void injectMembers(InvestActivity instance) {
        // Sets the two fragment injectors first, then the presenter. None of the providers is
        // consulted until this method runs.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
        // Sets the presenter field that belongs to the BaseInjectActivity layer.
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
