/*
 * Fills the injected fields of AddressListActivity in the same way as the edit screen: the two
 * fragment injectors of its Dagger activity base class and the AddressContract.Presenter of the
 * base inject activity. The providers are kept until injectMembers asks them.
 */
package com.draromex.ui.setting.address;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AddressListActivity_MembersInjector implements MembersInjector<AddressListActivity> {

    /**
     * Injector for support-library fragments, separate from the framework-fragment injector below.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
    /**
     * Same Presenter type as the edit activity asks for; whether both screens get one instance
     * depends on this provider.
     */
    private final Provider<AddressContract.Presenter> presenterProvider;

    public AddressListActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<AddressContract.Presenter> presenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddressListActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<AddressContract.Presenter> presenterProvider) {

        return new AddressListActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
    }

    @Override
    public void injectMembers(AddressListActivity instance) {
        // Both fragment injectors are set before the presenter, and each provider is asked once
        // per call.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());

    }
}
