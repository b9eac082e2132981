/*
 * Injects a MessageDetailActivity in the same order as MessageActivity's injector. First the
 * support fragment injector and then the framework fragment injector are set through
 * DaggerAppCompatActivity's injector. Then the MessageContract.Presenter is set through the base
 * inject activity's injector. The detail screen therefore uses the same presenter contract as the
 * message list.
 */
package com.draromex.ui.message;

import android.support.v4.app.Fragment;

import com.draromex.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class MessageDetailActivity_MembersInjector
    implements MembersInjector<MessageDetailActivity> {
  /**
   * Each of the three providers is read once per injectMembers call and never stored beyond this
   * object.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<MessageContract.Presenter> presenterProvider;

  public MessageDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MessageContract.Presenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MessageContract.Presenter> presenterProvider) {
    return new MessageDetailActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MessageDetailActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // This activity has no injection points of its own, so only the superclass setters are called.
    BaseInjectActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
