/*
 * Injects three members into a StartActivity that already exists. These are the support and
 * framework fragment injectors kept by DaggerAppCompatActivity, and the presenter passed through
 * BaseInjectActivity_MembersInjector.injectMPresenter. injectMembers sets them in that order and
 * reads each provider once per call. The constructor stores all three providers without checks, so
 * a null one makes injectMembers throw.
 */
package com.draromex.ui.start;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    /**
     * Supplies the injector for android.app.Fragment, the framework class, as opposed to the
     * support-library Fragment imported above.
     */
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

    /**
     * The type is the abstract StartContract.Presenter, so the binding in the graph decides which
     * concrete presenter the activity receives.
     */
    private final Provider<StartContract.Presenter> presenterProvider;

    public StartActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
             Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<StartContract.Presenter> presenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
                this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
                this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<StartActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<StartContract.Presenter> presenterProvider) {
        return new StartActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
    }

    @Override
    public void injectMembers(StartActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
        // The presenter comes from the provider at injection time, so its scope decides whether
        // repeated injections share one presenter.
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
