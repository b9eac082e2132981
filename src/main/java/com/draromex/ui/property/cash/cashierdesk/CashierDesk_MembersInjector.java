/*
 * Fills an already created CashierDesk activity with its dependencies. injectMembers takes a value
 * from each of three providers: the support-library fragment injector, the framework fragment
 * injector and the cashier desk presenter. The first two go through the DaggerAppCompatActivity
 * injector and the presenter through BaseInjectActivity_MembersInjector.
 */
package com.draromex.ui.property.cash.cashierdesk;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CashierDesk_MembersInjector implements MembersInjector<CashierDesk> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    /**
     * Uses the fully qualified android.app.Fragment so that it is not confused with the imported
     * support-library Fragment.
     */
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
    /**
     * Supplies the presenter, which is held as the contract's abstract Presenter type rather than
     * a concrete class.
     */
    private final Provider<CashierDeskContract.Presenter> presenterProvider;

    public CashierDesk_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<CashierDeskContract.Presenter> presenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CashierDesk> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<CashierDeskContract.Presenter> presenterProvider) {
        return new CashierDesk_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
    }

    @Override
    public void injectMembers(CashierDesk instance) {
        // The fragment injectors are set before the presenter. Each provider is asked for its
        // value only at this point, not when the injector is constructed.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
        // Places the presenter into the activity's presenter field, which belongs to the
        // BaseInjectActivity layer.
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
