/*
 * Fills the injectable fields of a MessageActivity for Dagger. The class holds three providers,
 * and injectMembers draws one value from each and passes it to the static setters of the
 * superclass injectors. The support and framework fragment injectors go in first, through
 * DaggerAppCompatActivity's injector, and the message presenter goes in last. create is a static
 * factory that takes the same arguments as the constructor.
 */
package com.draromex.ui.message;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class MessageActivity_MembersInjector implements MembersInjector<MessageActivity> {
  /**
   * get is called on each injectMembers call, so whether activities share one dispatcher depends
   * on how the binding is scoped.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<MessageContract.Presenter> presenterProvider;

  public MessageActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MessageContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MessageContract.Presenter> presenterProvider) {
    return new MessageActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MessageActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The presenter goes through BaseInjectActivity_MembersInjector because that class owns the
    // mPresenter injection point; MessageActivity adds no injected fields of its own.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
