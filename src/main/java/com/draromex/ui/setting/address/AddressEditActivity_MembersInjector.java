/*
 * Fills the injected fields of AddressEditActivity: the support and framework fragment injectors
 * that its Dagger activity base class holds, and the AddressContract.Presenter held by the base
 * inject activity. The three providers are stored at construction and read only when injectMembers
 * runs, once for each activity passed in.
 */
package com.draromex.ui.setting.address;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AddressEditActivity_MembersInjector implements MembersInjector<AddressEditActivity> {

    /**
     * Injector for support-library fragments; it is kept separate from the framework one below
     * because the two Fragment types differ.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
    /**
     * Typed as the contract's abstract Presenter, so any binding of that type can be supplied.
     */
    private final Provider<AddressContract.Presenter> presenterProvider;

    public AddressEditActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<AddressContract.Presenter> presenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddressEditActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<AddressContract.Presenter> presenterProvider) {

        return new AddressEditActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
    }

    @Override
    public void injectMembers(AddressEditActivity instance) {
        // Base-class fields are set first, then the presenter, so all three are in place once the
        // call returns.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
        // Each get() may hand out a new presenter or a shared one, depending on the provider.
        BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());

    }
}
